package app.voice;

import kotlin.jvm.functions.Function0;

/** Builds the offline recognizer holder for kind 0 and the VAD holder otherwise. */
public final class RecognizerFactory implements Function0 {

   public final int kind;

   public final AsrManager owner;

   public RecognizerFactory(AsrManager owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final Object invoke() {
      // Kind 0 builds the offline recognizer holder. Every other value, not only 1, builds the VAD
      // holder.
      switch (this.kind) {
         case 0:
            return new OfflineRecognizerHolder(owner);
         default:
            return new VadHolder(owner);
      }
   }
}
