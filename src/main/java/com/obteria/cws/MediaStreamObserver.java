/*
 * Callbacks a MediaStream client implements to receive device ID changes, stream events and render
 * content, and to send URL requests with optional post data.
 */
package com.obteria.cws;

public abstract interface MediaStreamObserver
{
  public abstract void deviceIdChanged(String oldDeviceId, String newDeviceId);
  
  public abstract void eventNotify(MediaStream stream, MediaEventType eventType, MediaEventData eventData);
  
  public abstract void render(String content);
  
  public abstract boolean sendUrlRequest(MediaStream stream, String url, String postContentType, byte[] postData)
    throws MediaException;
}
