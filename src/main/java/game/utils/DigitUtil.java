/*
 * Writes a non-negative int's decimal digits backwards, ending just before lastdigit, and returns
 * the index of the top digit. For example, 305 with lastdigit 5 fills indices 2..4 and returns 2.
 */
package game.utils;

public class DigitUtil {
	/**
	 * 把整数按位从lastdigit往前写入数组
	 * @return 最高位所在的下标
	 */
	public static int intToDigits(int num,int[] digits ,int lastdigit){
		
		// This branch writes 0 as a single digit, since the loop writes nothing for 0.
		if(num<10){
			digits[--lastdigit] = num;
		}else{
			
			while (num>0) {
				digits[--lastdigit] = num%10;
				num /= 10;
			}
		}
		
		return lastdigit;
	}

public static int intToDigits(int num,int[] digits){
	return intToDigits(num, digits , digits.length);
}

public static int intToChar(int num,char[] digits ,int lastdigit){
	
	if(num<10){
		digits[--lastdigit] = (char)(num + 0x30);
	}else{
		
		while (num>0) {
			digits[--lastdigit] = (char)((num%10) + 0x30);
			num /= 10;
		}
	}
	
	return lastdigit;
}

public static int intToChar(int num,char[] digits){
	return intToChar(num, digits, digits.length);
}


}
