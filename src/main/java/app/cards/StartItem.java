/*
 * An empty type whose instances only count rows for StartListAdapter.
 */
package app.cards;

public class StartItem {
}
