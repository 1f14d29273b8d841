/*
 * Angle helpers in radians and degrees: a sign-keeping square and square root, wrapping of angle
 * differences, and direction angles from a vector or two points.
 */
package game.utils;

/**
 * 角度
 * 
 *
 */

public class MathUtil {

	public final static float PI  = 3.141592653589793f;
	public final static double TWO_PI = 3.141592653589793d * 2d;
	public final static double HALF_PI = 3.141592653589793d / 2d;

	public static float sqrt(float value) {
		int sign;
		// The sign is carried through, so sqrt(-4) gives -2 and squr(-3) gives -9.
		if (value < 0) {
			sign = -1;
		} else {
			sign = 1;
		}
		return (float) (sign * Math.sqrt(sign * value));
	}

	public static float squr(float value) {
		int sign;
		if (value < 0) {
			sign = -1;
		} else {
			sign = 1;
		}
		return sign * value * value;
	}

	public static double getRotateDegreeP(double distance ,float tagetx ,float targety) {
		int signy;
		if (targety < 0) {
			signy = -1;
		} else {
			signy = 1;
		}
		return getRotateDegree(tagetx / distance, signy);
	}

	public static float getIntersecAngle(float radius1 , float radius2) {
		float ir = radius2 - radius1;
		
		// Wraps the difference into (-180, 180]; from 350 to 10 the raw difference is -340, which
		// becomes 20.
		if(ir>180){
			ir -= 360;
		}else if(ir<= -180){
			ir += 360;
		}
		return ir;
	}
	
	public static double getIntersecAngleRd(double rad1 , double rad2) {
		double ir = rad2 - rad1;
		
		if(ir>Math.PI){
			ir -= TWO_PI;
		}else if(ir<= -Math.PI){
			ir += TWO_PI;
		}
		return ir;
	}

	public static float getIntersecAngleR(float rad1 , float rad2) {
		float ir = rad2 - rad1;
		
		if(ir>Math.PI){
			ir -= TWO_PI;
		}else if(ir<= -Math.PI){
			ir += TWO_PI;
		}
		return ir;
	}
	
	public static double getRotateDegreeP(float tagetx ,float targety) {
		double distance = Math.sqrt(  Math.pow(tagetx, 2)+ Math.pow(targety, 2) );
		if(distance<0.00001){
			return 0d;
		}else{
			int signy;
			if (targety < 0) {
				signy = -1;
			} else {
				signy = 1;
			}
			return getRotateDegree(tagetx / distance, signy);
		}
	}

	public static double getRotateDegree(double tagetxp ,int signy) {
		double xdegree;
		// acos gives the angle from +x in 0..π, and the sign of y picks the half. Subtracting π/2
		// makes 0 point along +y, so (1,0) gives -π/2, and the wrap keeps results within -π..π.
		xdegree = Math.acos(tagetxp);
		if (signy < 0) {
			xdegree = -xdegree;
		}

		xdegree -= HALF_PI;
		if(xdegree < -Math.PI){//补转
			xdegree += TWO_PI;
		}
		
		return xdegree;
	}

	public static float getDegreeX(float startx, float starty, float endx,
			float endy) {
		float xdegree;
		float disy = endy - starty;
		float disx = endx - startx;
		float dis = (float) Math.sqrt(disx * disx + disy * disy);
		
		if(dis<0.01){
			return 0f;
		}
		
		// asin covers only -π/2..π/2, so a negative x mirrors it; from (0,0) to (-1,1) the result
		// is π-π/4 = 3π/4.
		xdegree = (float) Math.asin(disy / dis);

		if (!(disx >= 0)) {
			if (xdegree > 0) {
				xdegree = PI - xdegree;
			} else {
				xdegree = -PI - xdegree;
			}
		}

		return xdegree;
	}

	/*
	 * 传入两点间的距离，求起点到终点的角度
	 */
	public static float getDegreeX(float dis, float startx, float starty,
			float endx, float endy) {
		// The caller's dis is used as the distance between the points without checking it.
		float xdegree ;
		if(dis<0.01){
			xdegree = 0f;
		}else{
			xdegree = (float) Math.asin((endy - starty) / dis);
		
			if (!(endx - startx >= 0)) {
				if (xdegree > 0) {
					xdegree = PI - xdegree;
				} else {
					xdegree = -PI - xdegree;
				}
			}
		}

		return xdegree;
	}
}
