package matti.expr.parser.source;

/**
 * The values of a formula's variables.
 */
public interface Source {
	/**
	 * The value of the named variable, or null when it has none.
	 */
	Double getValue(String name);
}
