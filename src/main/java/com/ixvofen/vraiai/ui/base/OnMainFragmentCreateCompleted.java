/*
 * Lets a hosting activity learn, by class name, which main fragment has just built its view.
 */
package com.ixvofen.vraiai.ui.base;

public interface OnMainFragmentCreateCompleted
{
    void onCreateCurrentFragment(String fragmentName);
}
