package dorsafen.otv.sdk.drm;

import androidx.annotation.Keep;

import java.io.IOException;

/** A failed device provisioning for the DRM, carried as the cause of a licence callback failure. */
@Keep
public class ProvisionException extends IOException {

  @Keep
  public ProvisionException(String message) {
    super(message);
  }
}
