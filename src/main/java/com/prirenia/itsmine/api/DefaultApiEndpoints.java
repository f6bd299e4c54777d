/*
 * Subclass that adds nothing; every endpoint constant is inherited from ApiEndpoints.
 */
package com.prirenia.itsmine.api;

public class DefaultApiEndpoints extends ApiEndpoints {
}
