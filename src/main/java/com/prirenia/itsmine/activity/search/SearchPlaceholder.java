/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.prirenia.itsmine.activity.search;

class SearchPlaceholder {
}
