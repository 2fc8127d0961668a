/*
 * Handles the game-type radio group of Tables. On a matching check it ticks the right radio, plays
 * the button click and records the type in the shared tables.gameType field.
 */
package com.free.games.tongits;

import android.widget.RadioGroup;

final class TablesGameTypeListener implements RadioGroup.OnCheckedChangeListener {
    final Tables tables;

    TablesGameTypeListener(Tables tables) {
        this.tables = tables;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each label is its own radio button. Checking a label or its radio checks the radio and
        // sets gameType: 0 for normal, 1 for no-knock.
        if(checkedId == this.tables.normalRadio.getId() || checkedId == this.tables.normalLabel.getId()) {
            this.tables.normalRadio.setChecked(true);
            SoundManager.playButtonClick();
            this.tables.gameType = 0;
        } else if(checkedId == this.tables.noKnockRadio.getId() || checkedId == this.tables.noKnockLabel.getId()) {
            this.tables.noKnockRadio.setChecked(true);
            SoundManager.playButtonClick();
            this.tables.gameType = 1;
        }

    }
}
