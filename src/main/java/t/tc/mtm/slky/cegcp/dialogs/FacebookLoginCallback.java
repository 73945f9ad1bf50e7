/*
 * Holds an access token, its source, three permission sets, an AtomicBoolean and two manager
 * objects, all captured at construction. When a fires with a result, it forwards every captured
 * value plus that result to the static method a on com.facebook.b in one call. The only mutable
 * piece is the shared AtomicBoolean it is given.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import com.facebook.AccessToken;

import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class FacebookLoginCallback implements com.facebook.e.a {
  /**
   * The isRefresh argument is stored as canceled. The granted, denied and expired sets become
   * permissions, declinedPermissions and expiredPermissions, so field names differ from parameter
   * names.
   */
  public FacebookLoginCallback(com.facebook.b.d manager, AccessToken token, AccessToken.a source,
                        AtomicBoolean isRefresh, Set recentlyGrantedPermissions,
                        Set recentlyDeniedPermissions, Set recentlyExpiredPermissions, com.facebook.b loginManager) {
    this.manager = manager;
    this.accessToken = token;
    this.source = source;
    this.canceled = isRefresh;
    this.permissions = recentlyGrantedPermissions;
    this.declinedPermissions = recentlyDeniedPermissions;
    this.expiredPermissions = recentlyExpiredPermissions;
    this.loginManager = loginManager;
  }

  public final com.facebook.b.d manager;
  public final AccessToken accessToken;
  public final AccessToken.a source;
  public final AtomicBoolean canceled;
  public final Set permissions;
  public final Set declinedPermissions;
  public final Set expiredPermissions;
  public final com.facebook.b loginManager;

  @Override
  public final void a(com.facebook.e result) {
    // Passes the token source in the third position. The argument order must match that static method's
    // parameter list.
    com.facebook.b.a(this.manager, this.accessToken, this.source, this.canceled, this.permissions,
            this.declinedPermissions, this.expiredPermissions, this.loginManager, result);
  }
}
