/*
 * Runnable that shows a confirmation overlay through CapabilityProbe.showConfirmOverlay, passing
 * the captured context, label, event name, callbacks and countdown on unchanged.
 */
package app.network;

import android.content.Context;
import android.util.Log;

import kotlin.jvm.functions.Function0;

public final class ConfirmOverlayRunnable implements Runnable {
   public final Context $ctx;
   public final String $label;
   public final String $eventName;
   public final Function0 $onCancel;
   public final Function0 $onFailure;
   public final long $countdownMs;

   public ConfirmOverlayRunnable(Context ctx, String label, String eventName, Function0 onCancel, Function0 onFailure, long countdownMs) {
      this.$ctx = ctx;
      this.$label = label;
      this.$eventName = eventName;
      this.$onCancel = onCancel;
      this.$onFailure = onFailure;
      this.$countdownMs = countdownMs;
   }

   @Override
   public final void run() {
      try {
         CapabilityProbe.showConfirmOverlay(this.$ctx, this.$label, this.$eventName, this.$onCancel, this.$onFailure, this.$countdownMs);
      } catch (Exception e) {
         String message = e.getMessage();
         Log.e("ConfirmOverlay", "show failed: " + message);
         this.$onFailure.invoke();
      }
   }
}
