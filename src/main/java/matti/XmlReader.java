package matti;

/**
 * Base of the readers of the project's XML markup.
 */
public abstract class XmlReader {
}
