// Stand-in for ShareSDK (cn.sharesdk.framework.authorize): customising hook of the authorisation page.
package cn.sharesdk.framework.authorize;

/**
 * Base of the app's authorisation-page adapter; subclasses adjust the page in onCreate.
 */
public class AuthorizeAdapter {

    private boolean logoHidden;

    public void onCreate() {
    }

    /** Hides the ShareSDK logo on the authorisation page. */
    public void hideShareSDKLogo() {
        logoHidden = true;
    }
}
