/*
 * Declares an empty class with no fields or methods.
 */
package app.model;

/**
 * Without a public modifier, only code in app.model can name it.
 */
class Marker {
}
