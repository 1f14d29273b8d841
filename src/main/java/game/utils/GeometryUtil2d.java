/*
 * Returns the gap between two ranges, or -1 if they overlap; ranges that touch give 0.
 */
package game.utils;

public class GeometryUtil2d {

	public static float getMinDistancef(float start , float end , float start_ ,float end_){
		if(   ( start_ <end )  && (start < end_ )    ){
			return -1f;
		}else {
			if(end<=start_)
				return start_ - end;
			else
				return start- end_;
		}
	}
}
