/*
 * Keeps the last average samples, each holding field values, in a ring and returns their per-field
 * means. putData writes into the current slot and advances. putIndexData writes without advancing,
 * so nextIndex must follow it.
 */
package game.utils;

public class DataAverage {
	
	private int count = 0;
	private int fieldCount = 0;
	private float[] fieldData = null;
	private int index = 0;
	private int length = 0;
	private int maxAverage = 0;
	private float[] result = null;

	public DataAverage(int field,int average) {
		this.maxAverage = average;
		this.fieldCount = field;
		
		index = 0;
		count = 0;
		
		result = new float[field];
		
		length = field * average;
		fieldData = new float[length];
	}

	public void putIndexData(int index ,float data){
		fieldData[this.index + index] = data;
	}
	
	public void putData(float data){
		fieldData[this.index] = data;
		nextIndex();
	}
	
	public void putData(float data1 ,float data2){
		fieldData[this.index] = data1;
		fieldData[this.index+1] = data2;
		nextIndex();
	}
	
	public void nextIndex(){
		index += fieldCount;
		if(index>=length){
			index %= length;
		}
		count++;
	}
	
	public void clear(){
		for(int i=0;i<length;i++){
			fieldData[i] =0f;
		}
		count =0;
		index =0;
	}
	
	/**
	 * Zeroes one field in every slot but leaves count and the write position as they are.
	 */
	public void clear(int index){
		for(int i=index;i<length;i+=fieldCount){
			fieldData[i] =0f;
		}
	}
	
	public float[] getAverage(){
		int c = maxAverage;
		// Before the ring is full, only the count slots written so far are averaged; these start
		// at slot 0.
		if(count<maxAverage){
			c = count;
		}
		int i;
		
		for(i=0;i<fieldCount;i++){
			result[i] =0f;
		}
		
		if(c==0)
			return result;
		
		int end = c*fieldCount;
		int j;
		for(i=0;i<end;i+=fieldCount){
			for(j=0;j<fieldCount;j++){
				result[j] += fieldData[i+j];
			}
		}
		
		for(j=0;j<fieldCount;j++){
			result[j] /= c;
		}
		
		// The same array is returned and overwritten on each call.
		return result;
	}
}
