/*
 * Mutable pair of an integer code and a value of any type.
 */
package transport.model;

public class ValueHolder<T> {

    public int code;

    public T value;

    public ValueHolder(int code, T value) {
        this.code = code;
        this.value = value;
    }

}
