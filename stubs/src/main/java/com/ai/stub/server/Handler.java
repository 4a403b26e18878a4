// Replacement for the app's REST backend: one route's handler.
package com.ai.stub.server;

/**
 * Answers one path: the returned object becomes the envelope's {@code data} (Gson), a {@code byte[]} is sent as is.
 */
@FunctionalInterface
public interface Handler {
  Object handle(Call call) throws StubError;
}
