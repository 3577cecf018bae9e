/*
 * Serializable holder of sign-up fields passed to the registration screen as an Intent extra.
 */
package com.almedex.openbarapp.ui.membership;

import java.io.Serializable;

public class MemberRegistrationData implements Serializable {
    public String fbToken;
    public String userName;
    public String userEmail;
    public String userPhone;
}
