package app.table;

/**
 * A cubic polynomial a + b u + c u^2 + d u^3, one span of a spline.
 */
class Cubic {
	private final float a;
	private final float b;
	private final float c;
	private final float d;

	Cubic(float a, float b, float c, float d) {
		this.a = a;
		this.b = b;
		this.c = c;
		this.d = d;
	}

	/**
	 * Evaluates the polynomial at u.
	 */
	float eval(float u) {
		return ((d * u + c) * u + b) * u + a;
	}
}
