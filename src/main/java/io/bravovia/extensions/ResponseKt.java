/*
 * Kotlin-style extension helpers for Response. isSuccess tolerates a null response and returns
 * false for it. requireSuccess returns the same response or throws, and requireResult builds on
 * requireSuccess, then rejects a null value from b().
 */
package io.bravovia.extensions;

import io.bravovia.api.models.Response;
import io.bravovia.api.models.a_2;

public final class ResponseKt {
   public static final boolean isSuccess(Response<?> $this$isSuccess) {
      return $this$isSuccess != null && $this$isSuccess.c();
   }

   public static final <T> T requireResult(Response<T> $this$requireResult) {
      // requireSuccess runs first, so a null or failed response throws a_2 before the null-value
      // check is reached.
      Object result = requireSuccess($this$requireResult).b();
      if (result == null) {
         throw new IllegalArgumentException("Required value was null.".toString());
      } else {
         return (T) result;
      }
   }

   public static final <T> Response<T> requireSuccess(Response<T> $this$requireSuccess) {
      boolean success = false;
      if ($this$requireSuccess != null && $this$requireSuccess.c()) {
         success = true;
      }

      if (!success) {
         // A null response yields a null message instead of a NullPointerException; otherwise the
         // value of a() is turned into text.
         Object error = $this$requireSuccess != null ? $this$requireSuccess.a() : null;
         // sneakyThrow never returns, so the throw keyword here only satisfies the compiler.
         throw sneakyThrow(new a_2(error != null ? error.toString() : null));
      } else {
         return $this$requireSuccess;
      }
   }

   // Throws the given throwable without having to declare it, as Kotlin code does.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
