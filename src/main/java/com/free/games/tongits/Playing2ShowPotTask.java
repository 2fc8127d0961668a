/*
 * Writes twice bootValue on potButton. Pots under 1,000,000 use gameData.formatter, and larger
 * ones use gameData.formatChips.
 */
package com.free.games.tongits;

/**
 * Shows the pot as twice the boot.
 */
final class Playing2ShowPotTask
  implements Runnable
{
  final Playing2 playing;
  Playing2ShowPotTask(Playing2 playing)
  {
    this.playing = playing;
  }
  
  @Override
  public final void run()
  {
    // Below 1,000,000 formatter is used. For example, a boot of 600000 gives 1200000, which
    // goes to formatChips.
    if (2L * playing.bootValue < 1000000L) {
      playing.potButton.setText(playing.gameData.formatter.format(2L * playing.bootValue));
    }
    else {
      playing.potButton.setText(playing.gameData.formatChips(2L * playing.bootValue));
    }
  }
}
