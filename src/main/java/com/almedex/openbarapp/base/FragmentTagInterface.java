/*
 * Supplies the tag that BaseActivity uses for fragment transactions and back-stack entries.
 */
package com.almedex.openbarapp.base;

public interface FragmentTagInterface {
    String getFragmentTag();
}
