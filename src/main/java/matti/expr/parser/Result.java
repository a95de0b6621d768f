/*
 * Holds the number a Parser computed; only this package can create one.
 */
package matti.expr.parser;

public class Result {
	private double value;

	public double getValue() {
		return value;
	}

	Result(double value) {
		this.value = value;
	}
}
