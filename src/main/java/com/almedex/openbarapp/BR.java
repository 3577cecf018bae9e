/*
 * Integer ids for the setVariable methods; ItemCreditCardBindingImpl and ItemMyBalanceBindingImpl
 * compare the incoming id against these constants to pick a setter.
 */
package com.almedex.openbarapp;

/**
 * Ids of the layout variables, in name order as the data-binding compiler numbers them; the
 * binding classes' setVariable takes them.
 */
public class BR {
  public static final int _all = 0;

  public static final int cardName = 1;

  public static final int cardNumber = 2;

  public static final int myBalance = 3;

  public static final int selected = 4;
}
