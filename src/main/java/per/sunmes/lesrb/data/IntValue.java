/*
 * A mutable int holder, so a save counter can be shared and changed in place through its
 * reference.
 */
package per.sunmes.lesrb.data;

//可变整数
public class IntValue {
	public int value;

	public IntValue() {
	}

	public IntValue(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public void add(int n) {
		value += n;
	}

	public void subtract(int n) {
		value -= n;
	}
}
