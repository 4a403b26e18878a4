// Stand-in for the Getui push SDK's com.igexin.sdk.message.GTTransmitMessage (not on Maven Central): a transmitted (pass-through) message.
package com.igexin.sdk.message;

/**
 * A message the app's server sent to this device through the push channel; the payload is the app's own bytes.
 */
public class GTTransmitMessage {
  private final byte[] payload;

  public GTTransmitMessage(byte[] payload) {
    this.payload = payload;
  }

  public byte[] getPayload() {
    return payload;
  }
}
