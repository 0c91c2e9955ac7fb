/*
 * Declares a class with no fields or methods.
 */
package com.jd.jalvadex.repository;

public class EmptyRepository {
}
