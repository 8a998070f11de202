/*
 * A Java single-method interface mapping one untyped value to another.
 */
package function;

public interface ResultMapper {
    Object apply(Object value);
}
