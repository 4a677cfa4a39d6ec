/*
 * Declares an empty package-private class with no members.
 */
package obvevan.kalendar.calendar;

class EmptyPlaceholder {
}
