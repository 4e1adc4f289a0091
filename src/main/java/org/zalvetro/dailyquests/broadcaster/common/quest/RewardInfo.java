/*
 * Holds a reward's name and count, both fixed at construction; the journal draws them as "name
 * (count)".
 */
package org.zalvetro.dailyquests.broadcaster.common.quest;

public class RewardInfo {
    private final String name;
    private final int count;

    public RewardInfo(String name, int count) {
        this.name = name;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
