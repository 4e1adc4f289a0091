/*
 * Checks the quest arithmetic with no game running. Objective progress is the share of the way
 * from min to max. Quest progress is the plain mean of its objectives, unless the quest is
 * finished. Objective values print through a number format. The German default locale set in the
 * static block makes locale-dependent formatting show up, since it would print a comma and group
 * thousands.
 */
package org.zalvetro.dailyquests.broadcaster.common.quest;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

public class QuestRulesTest {
    static {
        // A locale whose decimal separator is a comma and whose grouping separator is a point
        Locale.setDefault(Locale.GERMANY);
    }

    private static ObjectiveInfo objective(double min, double max, double current) {
        ObjectiveInfo objective = new ObjectiveInfo("");
        objective.setMin(min);
        objective.setMax(max);
        objective.setCurrent(current);
        return objective;
    }

    @Test
    public void progress() {
        assertEquals(0.4, objective(0, 10, 4).getProgress(), 1e-9);
        // (15 - 10) / (20 - 10) = 0.5, so progress is counted from min, not from zero.
        assertEquals(0.5, objective(10, 20, 15).getProgress(), 1e-9);
        assertEquals(1, objective(0, 10, 10).getProgress(), 0);
        // min == max counts as not started, not as 0 / 0
        assertEquals(0, objective(5, 5, 5).getProgress(), 0);

        QuestInfo quest = new QuestInfo("Miner", "icon");
        quest.setObjectives(new ObjectiveInfo[] {objective(0, 10, 10), objective(0, 4, 1)});
        // (10/10 + 1/4) / 2 = (1 + 0.25) / 2 = 0.625, an unweighted mean; weighting by max would
        // give 11/14.
        assertEquals(0.625, quest.getProgress(), 1e-9);
        // A finished quest is done whatever its objectives show.
        quest.setFinished(true);
        assertEquals(1, quest.getProgress(), 0);
    }

    @Test
    public void formatRoundsDownWithAPointAndNoGrouping() {
        ObjectiveInfo objective = objective(0, 12345.678, 9.99);
        objective.setDecimalPlaces(1);
        // 9.99 to one place gives 9.9, not 10.0, so the extra digits are cut off, and 12345.6
        // shows no grouping separator.
        assertEquals("9.9", objective.getDecimalFormat().format(objective.getCurrent()));
        assertEquals("12345.6", objective.getDecimalFormat().format(objective.getMax()));

        ObjectiveInfo whole = objective(0, 8, 2.999);
        // With no decimal places set, values print as whole numbers: 2.999 gives 2.
        assertEquals("2", whole.getDecimalFormat().format(whole.getCurrent()));

        ObjectiveInfo hundredths = objective(0, 8, 3);
        hundredths.setDecimalPlaces(2);
        // Trailing zeros are kept up to the set places: 3 prints as 3.00.
        assertEquals("3.00", hundredths.getDecimalFormat().format(hundredths.getCurrent()));
    }
}
