/*
 * Declares an empty package-private class with no members.
 */
package com.prirenia.itsmine.view;

class EmptyHolderB {
}
