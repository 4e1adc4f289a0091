/*
 * Holds a quest's caption, icon, rewards, objectives and finished flag, and averages its
 * objectives into an overall progress.
 */
package org.zalvetro.dailyquests.broadcaster.common.quest;

public class QuestInfo {
    private final String caption;
    private final String icon;
    private RewardInfo[] rewards;
    private ObjectiveInfo[] objectives;
    private boolean finished;

    public QuestInfo(String caption, String icon) {
        this.caption = caption;
        this.icon = icon;
    }

    public String getCaption() {
        return caption;
    }

    public String getIcon() {
        return icon;
    }

    public RewardInfo[] getRewards() {
        return rewards;
    }

    public void setRewards(RewardInfo[] rewards) {
        this.rewards = rewards;
    }

    public ObjectiveInfo[] getObjectives() {
        return objectives;
    }

    public void setObjectives(ObjectiveInfo[] objectives) {
        this.objectives = objectives;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * A finished quest reports 1 whatever its objectives say. Otherwise each objective's progress
     * is averaged with equal weight, so 0.5 and 1.0 give 0.75. Objectives must have been set,
     * since a null array fails in the loop.
     */
    public double getProgress() {
        if (finished) {
            return 1;
        }

        double result = 0;

        for (ObjectiveInfo objective : objectives) {
            result += objective.getProgress();
        }

        // With no objectives there is nothing to divide, so the progress is 0.
        return objectives.length == 0 ? 0 : result / objectives.length;
    }
}
