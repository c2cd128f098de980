/*
 * Shows one settings row per SettingsEnum constant, using the constant's ordinal as the row
 * position. getItemViewType puts each constant into a row type, onCreateViewHolder inflates a
 * holder for that type, and onBindViewHolder casts the holder back to fill it. Both switches must
 * therefore put each constant in the same group. Every holder keeps this adapter so it can read
 * its context and the click listener.
 */
package com.eltefen.codebhak.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.eltefen.codebhak.enums.SettingsEnum;
import com.eltefen.codebhak.LayoutIds;

/**
 * Creates the rows of the settings list and binds their data.
 */
public class SettingsAdapter extends RecyclerView.Adapter<SettingsViewHolder> {
    /**
     * Context the holders use to resolve row titles, subtitles and preference keys.
     */
    Context context;

    /**
     * Read by each row's click handler on every click, so it must be set before rows can be
     * clicked.
     */
    OnSettingsClickListener clickListener;

    public SettingsAdapter(Context c) {
        context = c;
    }

    @Override
    public int getItemCount() {
        // One row per constant, so adding a constant adds a row at its ordinal.
        return SettingsEnum.values().length;
    }


    // 0 = item row, 1 = switch row, 2 = header row
    @Override
    public int getItemViewType(int position) {
        // The position is the ordinal, e.g. position 0 is the first declared constant.
        SettingsEnum rowItem = SettingsEnum.values()[position];
        switch (rowItem) {
            case FONT_SIZE:
            case RATE:
            case SUPPORT:
            case FACEBOOK_SHARE:
            case CLEAR_FAVORITES:
            case CLEAR_HISTORY:
                return 0;
            case CLEAN:
            case TELL_A_FRIEND:
            case TEXT_SPEECH_SCTION:
                return 2;
            case AUTO_SPEAK:
            case GOOGLE:
            case WIKIPEDIA:
            case IMAGE_SEARCH:
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public void onBindViewHolder(SettingsViewHolder holder, int position) {
        SettingsEnum rowItem = SettingsEnum.values()[position];
        // Each case must match the type getItemViewType gives it, or the cast below throws
        // ClassCastException. A constant not listed here is not bound, so its holder keeps
        // whatever text it already showed.
        switch (rowItem) {
            case FONT_SIZE:
            case RATE:
            case SUPPORT:
            case FACEBOOK_SHARE:
            case CLEAR_FAVORITES:
            case CLEAR_HISTORY:
                ((SettingsTitleViewHolder) holder).bindTitleRow(rowItem);
                break;
            case CLEAN:
            case TELL_A_FRIEND:
            case TEXT_SPEECH_SCTION:
                ((SettingsHeaderViewHolder) holder).bindHeaderRow(rowItem);
                break;
            case AUTO_SPEAK:
            case GOOGLE:
            case WIKIPEDIA:
            case IMAGE_SEARCH:
                ((SettingsSwitchViewHolder) holder).bindSwitchRow(rowItem);
                break;
        }
    }


    @Override
    public SettingsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SettingsViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Type 2, and any other value, falls to default and gives a header holder. The header
        // holder uses the settings_title_row layout, and the title holder uses settings_row.
        switch (viewType) {
            case 0: {
                // attachToRoot is false because RecyclerView adds the view itself.
                holder = new SettingsTitleViewHolder(this,
                        inflater.inflate(LayoutIds.settings_row,
                        parent, false));
                break;
            }
            case 1: {
                holder = new SettingsSwitchViewHolder(this,
                        inflater.inflate(LayoutIds.settings_switch_row,
                        parent, false));
                break;
            }
            default: {
                holder = new SettingsHeaderViewHolder(this,
                        inflater.inflate(LayoutIds.settings_title_row,
                        parent, false));
                break;
            }
        }
        return holder;
    }


    /**
     * Replaces any earlier listener. Rows read it at click time, so rows that are already bound
     * use the new one.
     */
    public void setOnClickListener(OnSettingsClickListener listener) {
        clickListener = listener;
    }
}
