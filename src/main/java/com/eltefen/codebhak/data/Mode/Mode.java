/*
 * Maps each navigation drawer entry to a fixed position and a string label, and looks a mode up
 * from either one. Positions 0 to 7 follow declaration order, so each position equals the
 * constant's ordinal. The label also serves as toString, so getModeFromName(mode.toString()) gives
 * back the same mode.
 */
package com.eltefen.codebhak.data.Mode;

/**
 * The application modes the user can navigate to, each with a navigation drawer position and a name.
 */
public enum Mode {
    CAT(0, "category"),
    WORDBOOK_BROWSE(1, "wordbook_browse"),
    TSC_CAMERA(2, "text_sccaner_camera"),
    ONLINE_TRANSLATE(3,"online_translate"),
    WORDBOOK_FAVORITES(4, "wordbook_favorites"),
    WORDBOOK_HISTORY(5, "wordbook_history"),
    RATE(6, "rate"),
    FACEBOOK_SHARE(7, "facebook_share")
    ;

    private final int position;
    private final String label;

    private Mode(int position, String label) {
        this.position = position;
        this.label = label;
    }

    /**
     * This is a linear search over the labels. An unknown or null name matches nothing and throws
     * IllegalArgumentException. The label must match exactly, e.g. "rate" gives RATE.
     */
    public static Mode getModeFromName(String name) {
        for (Mode md : Mode.values()) {
            if (md.label.equals(name)) {
                return md;
            }
        }
        throw new IllegalArgumentException("Invalid name");
    }

    public static Mode getModeFromPosition(int position) {
        for (Mode md : Mode.values()) {
            if (md.position == position) {
                return md;
            }
        }
        throw new IllegalArgumentException("Invalid nav drawer position");
    }

    public String getName() {
        return label;
    }

    public int getPosition() {
        return position;
    }

    public boolean isCateMode() {
        return (this.equals(CAT));
    }

    /**
     * TSC_CAMERA counts as a wordbook mode, alongside browse, favorites and history.
     */
    public boolean isWordbookMode() {

        return (this.equals(WORDBOOK_BROWSE)
                || this.equals(WORDBOOK_FAVORITES)
                || this.equals(WORDBOOK_HISTORY)
                || this.equals(TSC_CAMERA));
    }

    @Override
    public String toString() {
        return label;
    }

}
