package dorsafen.otv.sdk.drm;

import androidx.annotation.Keep;

/**
 * Exception thrown when there is an error with the content token.
 */
@Keep
public class ContentTokenException extends RuntimeException {

  /**
   * @param message The exception message.
   */
  @Keep
  public ContentTokenException(String message) {
    // Unchecked, so code throwing it need not declare it.
    super(message);
  }
}
