// Stand-in for the Cardboard headset SDK (com.google.vrtoolkit.cardboard), a device library no
// registry serves: the activity that hosts a CardboardView and receives the headset's trigger.
package com.google.vrtoolkit.cardboard;

import android.app.Activity;

public class CardboardActivity extends Activity {
  private CardboardView cardboardView;

  /** Attaches the view whose trigger (the headset's button or magnet) this activity receives. */
  public void setCardboardView(CardboardView cardboardView) {
    if (this.cardboardView != null) {
      this.cardboardView.activity = null;
    }
    this.cardboardView = cardboardView;
    if (cardboardView != null) {
      cardboardView.activity = this;
    }
  }

  /** Called when the user pulls the headset's trigger. */
  public void onCardboardTrigger() {}
}
