/*
 * Provides an arctangent from a rational polynomial with range reduction, and builds atan2, asin
 * and acos on it. It also has plane geometry helpers for distances, midpoints, line and circle
 * intersections, side-of-line tests, angle wrapping and point-in-triangle tests. Calls chain one
 * way: acos calls asin, asin and atan2 call atan, and atan calls msatan and then mxatan.
 * pointInsideTriangle fills the static Node and Edge objects on each call, so all callers share
 * that scratch state.
 */
package com.torsato.cricket.physics.util;

public class MathUtil {
	static final double PIO2 = 1.5707963267948966192E0;

	public static final double nan = 0.0 / 0.0;

	static final double p0 = 8.96785974036638760700e+02;

	static final double p1 = 1.78040631643319697105e+03;

	static final double p2 = 1.15302935154048505000e+03;

	static final double p3 = 2.68425481955039733500e+02;

	static final double p4 = 1.61536412982230228262e+01;

	static final double q0 = 8.96785974036638727600e+02;

	static final double q1 = 2.07933497444540981287e+03;

	static final double q2 = 1.66678381488163382200e+03;

	static final double q3 = 5.36265374031215315100e+02;

	static final double q4 = 5.89569705084446237940e+01;

	static final double sq2m1 = .414213562373095145474621858738828;

	static final double sq2p1 = 2.414213562373095145474621858738828;

	static Node node1 = new Node();

	static Node node2 = new Node();

	static Node node3 = new Node();

	static Edge edge1 = new Edge();

	static Edge edge2 = new Edge();

	static Edge edge3 = new Edge();

	private static double mxatan(double arg) {
		double argsq, value;
		argsq = arg * arg;
		value = ((((p4 * argsq + p3) * argsq + p2) * argsq + p1) * argsq + p0);
		value = value / (((((argsq + q4) * argsq + q3) * argsq + q2) * argsq + q1) * argsq + q0);
		return value * arg;
	}

	private static double msatan(double arg) {
		// Maps arg in three ranges. Below sq2m1 it goes to mxatan as is. Above sq2p1 it uses PIO2
		// minus the arctangent of 1/arg. In between it uses PIO2/2 plus the arctangent of
		// (arg-1)/(arg+1).
		if (arg < sq2m1)
			return mxatan(arg);
		else if (arg > sq2p1)
			return PIO2 - mxatan(1 / arg);
		else
			return PIO2 / 2 + mxatan((arg - 1) / (arg + 1));
	}

	public static double atan(double arg) {
		return (arg > 0) ? msatan(arg) : -msatan(-arg);
	}

	/**
	 * When x adds nothing to y, including x = 0, the result is plus or
	 * minus PIO2, and (0, 0) gives PIO2. With x < 0 the result moves by PI, so atan2(1, -1) is
	 * -PI/4 + PI = 3PI/4.
	 */
	public static double atan2(double y, double x) {
		double angle;
		if (y + x == y) {
			if (y >= 0)
				angle = PIO2;
			else
				angle = -PIO2;
		} else {
			// x = 0 never reaches this division, because y + 0 == y for any finite y.
			angle = atan(y / x);
			if (x < 0) {
				if (angle <= 0)
					angle += Math.PI;
				else
					angle -= Math.PI;
			}
		}
		return (angle);

	}

	public static double asin(double arg) {
		int sign = 0;
		if (arg < 0) {
			arg = -arg;
			sign++;
		}
		if (arg > 1) {
			return (nan);
		}
		double temp = Math.sqrt(1 - arg * arg);
		// Above 0.7 the complementary form is used. At arg = 1, temp is 0 and the result is PIO2 -
		// atan(0) = PIO2, with no division by zero.
		if (arg > 0.7)
			temp = PIO2 - atan(temp / arg);
		else
			temp = atan(arg / temp);
		if (sign > 0)
			temp = -temp;
		return temp;
	}

	public static double acos(double arg) {
		if ((arg > 1) || (arg < -1)) {
			return (nan);
		}
		return PIO2 - asin(arg);
	}

	public static double  pow(double value, double pow){
		double result = 1;
		// Works by repeated multiplication, so pow acts as a count. 3 gives value cubed, 2.5
		// multiplies three times, and a pow of 0 or below returns 1.
		for(int i = 0 ; i < pow; i++) {
			result *= value;
			
		}
		
		return result;
	}
	
	public static float correctEngle(float engle) {
		// Wraps into the range 0 to 360 inclusive: -30 becomes 330, 725 becomes 5, and 360 stays
		// 360.
		while (engle < 0) {
			engle += 360;
		}

		while (engle > 360) {
			engle -= 360;
		}
		return engle;
	}

	public static float distance(float x1, float y1, float x2, float y2) {
		return (float) Math.sqrt(((x1 - x2) * (x1 - x2)) + ((y1 - y2) * (y1 - y2)));
	}

	public static Point getLineMiddlePoint(float x1, float y1, float x2, float y2) {

		return new Point((x1 + x2) / 2, (y1 + y2) / 2);

	}

	public static float getTheta(float x1, float y1, float x2, float y2) {
		float value = 0f;
		try {
			// Gives the line's angle in degrees measured from the y axis, because dx is divided by
			// dy; (0,0) to (10,10) gives 45.
			value = (float) Math.toDegrees((float) MathUtil.atan((x2 - x1) / (y2 - y1)));

		} catch (Exception ex) {
		}

		return value;
	}

	public static boolean isValidNumber(double value) {
		// NaN is not tested, so it counts as valid.
		return !(value == Double.NEGATIVE_INFINITY || value == Double.POSITIVE_INFINITY);
	}

	// tests if a point is left of an infinite line.
	public static boolean isLeft(Point pt1, Point pt2, Point thisPt) {
		// Sign of the cross product. (0,0)-(1,0) with (0,1) gives 1, so true; a point on the line
		// gives 0, so false.
		float f = (pt2.x - pt1.x) * (thisPt.y - pt1.y) - (pt2.y - pt1.y) * (thisPt.x - pt1.x);
		if (f > 0) {
			return true;
		}
		return false;
	}

	public static Point getLineIntersectionPoint(float line1_x1, float line1_y1, float line1_x2, float line1_y2, float line2_x1, float line2_y1, float line2_x2, float line2_y2) {

		// Ua is the fraction along line one where the infinite lines meet. (0,0)-(2,2) against
		// (0,2)-(2,0) gives -4 / -8 = 0.5, which is the point (1,1). Parallel lines make the
		// denominator zero, so the results become infinite or NaN.
		float Ua = ((line2_x2 - line2_x1) * (line1_y1 - line2_y1) - (line2_y2 - line2_y1) * (line1_x1 - line2_x1)) / ((line2_y2 - line2_y1) * (line1_x2 - line1_x1) - (line2_x2 - line2_x1) * (line1_y2 - line1_y1));
		float Ub = ((line1_x2 - line1_x1) * (line1_y1 - line2_y1) - (line1_y2 - line1_y1) * (line1_x1 - line2_x1)) / ((line2_y2 - line2_y1) * (line1_x2 - line1_x1) - (line2_x2 - line2_x1) * (line1_y2 - line1_y1));

		float x = line1_x1 + Ua * (line1_x2 - line1_x1);
		float y = line1_y1 + Ua * (line1_y2 - line1_y1);

		return new Point(x, y);
	}

	public static Point[] getCircleLineIntersectionPoint(float Ax, float Ay, float Bx, float By, float R, float Cx, float Cy) {

		float LAB = distance(Bx, By, Ax, Ay);
		float Dx = (Bx - Ax) / LAB;
		float Dy = (By - Ay) / LAB;
		// t projects the centre onto AB, E is the foot point and LEC is its distance from the
		// centre. The hits lie dt either side of E on the infinite line. Example: A(0,0), B(10,0),
		// C(5,3) and R 5 give t 5, LEC 3 and dt 4, so the points are (1,0) and (9,0).
		float t = ((Cx - Ax) * Dx) + ((Cy - Ay) * Dy);
		float Ex = t * Dx + Ax;
		float Ey = t * Dy + Ay;
		float LEC = distance(Ex, Ey, Cx, Cy);
		if (LEC < R) {
			float dt = (float) MathUtil.sqrt(R * R - LEC * LEC);
			float Fx = (t - dt) * Dx + Ax;
			float Fy = (t - dt) * Dy + Ay;
			float Gx = (t + dt) * Dx + Ax;
			float Gy = (t + dt) * Dy + Ay;

			Point F = new Point(Fx, Fy);
			Point G = new Point(Gx, Gy);

			return new Point[] { F, G };
		} else if (LEC == R) {

			Point pt_ = new Point(Ex, Ey);

			return new Point[] { pt_, pt_ };

		} else {

			return null;

		}

	}

	public static boolean pointInsideTriangle(float dX1, float dY1, float dX2, float dY2, float dX3, float dY3, float dX, float dY)

	{
		node1.dX = dX1;
		node1.dY = dY1;

		node2.dX = dX2;
		node2.dY = dY2;

		node3.dX = dX3;
		node3.dY = dY3;

		edge1.node1 = node1;
		edge1.node2 = node2;

		edge2.node1 = node2;
		edge2.node2 = node3;

		edge3.node1 = node3;
		edge3.node2 = node1;

		int iCounter = 0;
		double slope, xinters;

		// Ray crossing test: an edge counts when dY lies in its y range, which excludes the lower
		// end, and the crossing is at or right of the point. Horizontal edges are skipped.
		// Example: triangle (0,0),(10,0),(0,10) with point (2,2) crosses only the second edge, at
		// x 8. That is an odd count, so the point is inside.
		if (dY > Math.min(edge1.node1.dY, edge1.node2.dY) && dY <= Math.max(edge1.node1.dY, edge1.node2.dY) && dX <= Math.max(edge1.node1.dX, edge1.node2.dX) && edge1.node1.dY != edge1.node2.dY) {
			slope = (edge1.node2.dX - edge1.node1.dX) / (edge1.node2.dY - edge1.node1.dY);
			xinters = (dY - edge1.node1.dY) * slope + edge1.node1.dX;

			if (edge1.node1.dX == edge1.node2.dX || dX <= xinters) {
				iCounter++;
			}
		}

		if (dY > Math.min(edge2.node1.dY, edge2.node2.dY) && dY <= Math.max(edge2.node1.dY, edge2.node2.dY) && dX <= Math.max(edge2.node1.dX, edge2.node2.dX) && edge2.node1.dY != edge2.node2.dY) {
			slope = (edge2.node2.dX - edge2.node1.dX) / (edge2.node2.dY - edge2.node1.dY);
			xinters = (dY - edge2.node1.dY) * slope + edge2.node1.dX;

			if (edge2.node1.dX == edge2.node2.dX || dX <= xinters) {
				iCounter++;
			}
		}

		if (dY > Math.min(edge3.node1.dY, edge3.node2.dY) && dY <= Math.max(edge3.node1.dY, edge3.node2.dY) && dX <= Math.max(edge3.node1.dX, edge3.node2.dX) && edge3.node1.dY != edge3.node2.dY) {
			slope = (edge3.node2.dX - edge3.node1.dX) / (edge3.node2.dY - edge3.node1.dY);

			xinters = (dY - edge3.node1.dY) * slope + edge3.node1.dX;

			if (edge3.node1.dX == edge3.node2.dX || dX <= xinters) {
				iCounter++;
			}
		}
		if (iCounter % 2 == 0)
			return false;
		else
			return true;
	}
	
	public static double sqrt(double a){
	       return Math.sqrt(a);
	} 
}
