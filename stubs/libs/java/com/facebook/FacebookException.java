// Stand-in for the Facebook SDK (com.facebook.FacebookException). The stand-in raises none.
package com.facebook;

/**
 * No message constructors, unlike the SDK's.
 */
public class FacebookException extends RuntimeException {
}
