/*
 * Exposes the journal's client options, each backed by a typed Property that carries its name,
 * category, description and default inside a Forge Configuration. load pulls every value from the
 * configuration, falling back to the defaults for missing entries, and save writes the file. Each
 * boolean setter stores the value and saves the file immediately. The two overlay offsets can only
 * be read here.
 */
package org.zalvetro.dailyquests.broadcaster.side.client.journal;

import net.minecraftforge.common.config.Configuration;

public class JournalSettings {
    /**
     * Holds one setting; value stays null until loadFromCFG or set runs, so the getters of the
     * outer class must follow load().
     */
    private static abstract class Property<T> {
        protected final String name;
        protected final String category;
        protected final String desc;
        protected final T defValue;
        protected T value;

        public Property(String name, String category, String desc, T defValue) {
            this.name = name;
            this.category = category;
            this.desc = desc;
            this.defValue = defValue;
        }

        public T get() {
            return value;
        }

        /**
         * Order matters: the field is updated, copied into the configuration entry, and only then
         * is the file saved, so the disk holds the new value.
         */
        public void set(Configuration cfg, T value) {
            this.value = value;
            saveToCFG(cfg);

            cfg.save();
        }

        public abstract void loadFromCFG(Configuration cfg);

        public abstract void saveToCFG(Configuration cfg);
    }

    private static class BooleanProperty extends Property<Boolean> {
        public BooleanProperty(String name, String category, String desc, Boolean defValue) {
            super(name, category, desc, defValue);
        }

        @Override
        public void loadFromCFG(Configuration cfg) {
            // Forge getBoolean takes the name before the category and returns the stored value or
            // defValue.
            value = cfg.getBoolean(name, category, defValue, desc);
        }

        @Override
        public void saveToCFG(Configuration cfg) {
            // get takes the category before the name; it fetches or adds the entry and overwrites
            // it with the current value.
            cfg.get(category, name, defValue, desc).set(value);
        }
    }

    private static class IntegerProperty extends Property<Integer> {
        private final int minValue;
        private final int maxValue;

        public IntegerProperty(String name, String category, String desc, int defValue, int minValue, int maxValue) {
            super(name, category, desc, defValue);
            this.minValue = minValue;
            this.maxValue = maxValue;
        }

        @Override
        public void loadFromCFG(Configuration cfg) {
            // The allowed range is handed to Forge together with the default.
            value = cfg.getInt(name, category, defValue, minValue, maxValue, desc);
        }

        @Override
        public void saveToCFG(Configuration cfg) {
            cfg.get(category, name, defValue, desc).set(value);
        }
    }

    private final Configuration modcfg;
    private final BooleanProperty showNotifications = new BooleanProperty("show", "notification", "", true);
    private final BooleanProperty playNotificationSound = new BooleanProperty("playSound", "notification", "", true);
    private final BooleanProperty showOverlayIcons = new BooleanProperty("showIcons", "overlay", "", true);
    private final BooleanProperty showOverlayHints = new BooleanProperty("showHints", "overlay", "", true);
    /**
     * Offsets default to 85 and 55, with a lower bound of 0 and Integer.MAX_VALUE as the upper
     * bound.
     */
    private final IntegerProperty overlayOffsetTop = new IntegerProperty("top", "overlay.offset", "", 85, 0, Integer.MAX_VALUE);
    private final IntegerProperty overlayOffsetBottom = new IntegerProperty("bottom", "overlay.offset", "", 55, 0, Integer.MAX_VALUE);

    public JournalSettings(Configuration modcfg) {
        this.modcfg = modcfg;
    }

    /**
     * Fills every Property from modcfg; it must run before any getter, as
     * JournalManager.initialize does.
     */
    public void load() {
        showNotifications.loadFromCFG(modcfg);
        playNotificationSound.loadFromCFG(modcfg);
        showOverlayIcons.loadFromCFG(modcfg);
        showOverlayHints.loadFromCFG(modcfg);
        overlayOffsetTop.loadFromCFG(modcfg);
        overlayOffsetBottom.loadFromCFG(modcfg);
    }

    /**
     * Only writes the file; it does not copy the Property values back, which the setters do
     * through saveToCFG.
     */
    public void save() {
        modcfg.save();
    }

    public boolean isShowNotifications() {
        return showNotifications.get();
    }

    public void setShowNotifications(boolean showNotifications) {
        this.showNotifications.set(modcfg, showNotifications);
    }

    public boolean isPlayNotificationSound() {
        return playNotificationSound.get();
    }

    public void setPlayNotificationSound(boolean playNotificationSound) {
        this.playNotificationSound.set(modcfg, playNotificationSound);
    }

    public boolean isShowOverlayIcons() {
        return showOverlayIcons.get();
    }

    public void setShowOverlayIcons(boolean showOverlayIcons) {
        this.showOverlayIcons.set(modcfg, showOverlayIcons);
    }

    public boolean isShowOverlayHints() {
        return showOverlayHints.get();
    }

    public void setShowOverlayHints(boolean showOverlayHints) {
        this.showOverlayHints.set(modcfg, showOverlayHints);
    }

    public int getOverlayOffsetTop() {
        return overlayOffsetTop.get();
    }

    public int getOverlayOffsetBottom() {
        return overlayOffsetBottom.get();
    }
}
