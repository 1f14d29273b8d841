/*
 * Runs pooled slice effects of three kinds (juice splashes, trace frames and combo labels), each
 * kind kept in an active list plus a pool of finished items for reuse. addSlice and addCombo add
 * items, update advances them and then moves finished ones to the pools, and onDrawFrame draws
 * them. Each list is guarded by its own lock; readers copy it into a fixed array under the lock
 * and iterate the copy outside it. Update and drawing use separate arrays, so one never overwrites
 * the other's copy; wipe returns every active item to its pool.
 */
package fruit.layer;

import fruit.GameContext;
import fruit.view3d.FruitDrawable;
import fruit.view3d.MappingFrames;

import game.cache.ListBuffer;
import game.ui.ComboFrame;
import game.ui.Frame;
import game.ui.JuiceFrames;
import game.view.GLPerspective;
import game.view.Layer;

import java.util.Iterator;

public class EffectLayer extends Layer{
	
	public EffectLayer(GameContext context) {
		super(context);
		juice = new ListBuffer<JuiceFrames>(20);
		juiceUsed = new ListBuffer<JuiceFrames>(20);
		juiceUpdate = new JuiceFrames[20];
		juiceRender = new JuiceFrames[20];

		trace = new ListBuffer<MappingFrames>(20);
		traceUsed = new ListBuffer<MappingFrames>(20);
		traceUpdate = new MappingFrames[20];
		traceRender = new MappingFrames[20];
		
		combos = new ListBuffer<ComboFrame>(8);
		combosUsed = new ListBuffer<ComboFrame>(8);
		combosUpdate = new ComboFrame[8];
		combosRender = new ComboFrame[8];
		
		// Passed with sliceScale and sliceElement to every MappingFrames built in addSlice.
		sliceMapping = new int[]{0,0,1,1,1};
		
		sliceScale = new float[]{
				1.0f,1.0f,
				1.5f,1.5f,
				3.5f,3.5f,
				3.0f,3.0f,
				1.5f,1.5f,
		};
		
			
		sliceElement = new Frame[]{
			new Frame(_context.getTexture(100)),
			new Frame(_context.getTexture(99))
			};
	}
	
	
	private ListBuffer<JuiceFrames> juice = null;
	private ListBuffer<JuiceFrames> juiceUsed = null;
	private JuiceFrames[] juiceUpdate = null;
	private JuiceFrames[] juiceRender = null;
	
	/**
	 * Copies the active juice list into the given array under its lock, nulls the slots past the
	 * copy so entries from a longer earlier snapshot are dropped, and returns the count; an empty
	 * list returns 0 and leaves the array untouched.
	 */
	private int takeJuiceSnap(JuiceFrames[] juiceArray){
		synchronized(juice){
			int isize = juice.size();
			if(isize > 0){
				juice.toArray(juiceArray);
				int jlen = juiceArray.length;
				for(int i = isize; i < jlen;++i){
					juiceArray[i] = null;
				}
			}else{
				isize = 0;
			}
			return isize;
		}
	}
	private ListBuffer<MappingFrames> trace = null;
	private ListBuffer<MappingFrames> traceUsed = null;
	private MappingFrames[] traceUpdate = null;
	private MappingFrames[] traceRender = null;

	/**
	 * Same snapshot rule as takeJuiceSnap, for trace frames.
	 */
	private int takeTraceSnap(MappingFrames[] traceArray){
		synchronized(trace){
			int isize = trace.size();
			if(isize > 0){
				trace.toArray(traceArray);
				int jlen = traceArray.length;
				for(int i = isize; i < jlen;++i){
					traceArray[i] = null;
				}
			}else{
				isize = 0;
			}
			return isize;
		}
	}
	
	private ListBuffer<ComboFrame> combos = null;
	private ListBuffer<ComboFrame> combosUsed = null;
	private ComboFrame[] combosUpdate = null;
	private ComboFrame[] combosRender = null;


	private float[] sliceScale = null;


	private int[] sliceMapping = null;


	private Frame[] sliceElement;
	
	@Override
	public void reset() {
	}

	@Override
	public void onDrawFrame(GLPerspective perspective) {
		// Snapshots go into the Render arrays so drawing never overwrites the arrays update is
		// iterating.
		drawFrames(juiceRender, takeJuiceSnap(juiceRender), perspective);
		drawFrames(traceRender, takeTraceSnap(traceRender), perspective);
		drawFrames(combosRender, ListBuffer.takeSnap(combos,combosRender), perspective);
	}
	
	private void drawFrames(ComboFrame[] frames, int length, GLPerspective perspective){
		for(int i = 0; i < length;++i){
			frames[i].drawing(perspective);
		}
	}
	private void drawFrames(JuiceFrames[] frames, int length, GLPerspective perspective){
		for(int i = 0; i < length;++i){
			frames[i].drawing(perspective);
		}
	}
	private void drawFrames(MappingFrames[] frames, int length, GLPerspective perspective){
		for(int i = 0; i < length;++i){
			frames[i].drawing(perspective);
		}
	}

	
	/**
	 * Advances each unfinished frame by frameSpeed times stride; e.g. speed 0.5, stride 1: after
	 * three updates _indexf is 1.5, which rounds to 2. Once the rounded index reaches the length,
	 * it stays on the last frame and the frame is marked finished and hidden, so framesGc pools
	 * it.
	 */
	private void runFramesAnimation(MappingFrames[] frames, int length, GameContext context){
		for(int i = 0; i < length;++i){
			MappingFrames mapframe = frames[i];
			if(!mapframe.finish){
				mapframe._indexf += mapframe.frameSpeed * context.getStride();
				int indexI = Math.round(mapframe._indexf);
				if(indexI >= mapframe.length()){
					mapframe.finish = true;
					mapframe.visiable = false;
					indexI = mapframe.length() - 1;
				}
				mapframe.setIndex(indexI);
			}
		}
	}

	/**
	 * Moves finished juice and trace items, and combos with lasting at or below 0, from their
	 * active lists into their pools.
	 */
	private void framesGc(){
		synchronized(juice){
			for(Iterator<JuiceFrames> jItor = juice.iterator();jItor.hasNext();){
				JuiceFrames j = jItor.next();
				if(j.finish){
					jItor.remove();
					juiceUsed.add(j);
				}
				
			}
		}
		synchronized(trace){
			for(Iterator<MappingFrames> tItor = trace.iterator();tItor.hasNext();){
				MappingFrames t = tItor.next();
				if(t.finish){
					tItor.remove();
					traceUsed.add(t);
				}
			}
		}
		synchronized(combos){
			for(Iterator<ComboFrame> tItor = combos.iterator();tItor.hasNext();){
				ComboFrame t = tItor.next();
				if(t.lasting <= 0){
					tItor.remove();
					combosUsed.add(t);
				}
			}
		}
	}
	
	/**
	 * Reuses the most recently pooled combo with the new texture and lasting; the position is set
	 * outside the lock, then the combo is added under the lock again.
	 */
	public void addCombo(float x, float y,int index, float lasting) {
		ComboFrame combo = null;

		synchronized(combos){
			if(combosUsed.size() > 0){
				combo = combosUsed.removeLast();
				combo.resetTexture(_textures.getGLTexture(index));
				combo.lasting = lasting;
			}
		}
		
		// Reached only when the pool was empty.
		if(combo == null){
			combo = new ComboFrame(_textures.getGLTexture(index));
			combo.lasting = lasting;
		}

		combo.setPosition(x, y);
		synchronized(combos){
			combos.add(combo);
		}
	}
	/**
	 * Juice and trace items are each taken from the pool or created, then fully reset (index,
	 * speed, finish, visibility), since pooled items keep their finished state. Both use the touch
	 * angle and the fruit position.
	 */
	public void addSlice(FruitDrawable fruit,TouchPoint tp) {
		synchronized(juice){
			JuiceFrames juiceFrames;
			if (juiceUsed.size() > 0) {
				juiceFrames = juiceUsed.removeLast();
				juiceFrames.setTextureids(_context.textures,fruit.fruitmodel.juiceFlying);
			} else {
				juiceFrames = new JuiceFrames(_context.textures,fruit.fruitmodel.juiceFlying);
			}
			juiceFrames.scale = 1.5f;
			juiceFrames.setIndex(0);
			juiceFrames._indexf = 0;
			juiceFrames.frameSpeed = 0.55f;
			juiceFrames.finish = false;
			juiceFrames.visiable = true;
			juiceFrames.degree = tp.degree;
			juiceFrames.setPosition(fruit.getX(), fruit.getY());
			juice.add(juiceFrames);
		}
		synchronized(trace){
			// If building the trace throws, the trace is printed and skipped; the juice added
			// above stays.
			try{
				MappingFrames slice = null;
				if(traceUsed.size() > 0){
					slice = traceUsed.removeLast();
				}
				if(slice == null){
					slice = new MappingFrames(sliceElement,sliceMapping,sliceScale);
				}
				slice.setIndex(0);
				slice._indexf = 0;
				slice.frameSpeed = 0.5f;
				slice.finish = false;
				slice.visiable = true;
				slice.degree = tp.degree;
				slice.setPosition(fruit.getX(), fruit.getY());
				trace.add(slice);
			}catch(Throwable e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Marks items finished, hidden or with lasting 0, so the state of pooled items matches what
	 * framesGc leaves.
	 */
	public void wipe() {
		synchronized(juice){
			for(Iterator<JuiceFrames> jItor = juice.iterator();jItor.hasNext();){
				JuiceFrames j = jItor.next();
				jItor.remove();
				j.finish = true;
				j.visiable = false;
				juiceUsed.add(j);
			}
		}
		synchronized(trace){
			for(Iterator<MappingFrames> tItor = trace.iterator();tItor.hasNext();){
				MappingFrames t = tItor.next();
				t.finish = true;
				t.visiable = false;
				tItor.remove();
				traceUsed.add(t);
			}
		}
		synchronized(combos){
			for(Iterator<ComboFrame> tItor = combos.iterator();tItor.hasNext();){
				ComboFrame t = tItor.next();
				t.lasting = 0;
				tItor.remove();
				combosUsed.add(t);
			}
		}
	}

	@Override
	public void update(GameContext context) {
		int length = takeJuiceSnap(juiceUpdate);
		for(int i = 0; i < length; ++i){
			// Juice frames advance themselves; trace frames are advanced by runFramesAnimation.
			juiceUpdate[i].update(context);
		}
		runFramesAnimation(traceUpdate, takeTraceSnap(traceUpdate),context);
		
		int size = ListBuffer.takeSnap(combos, combosUpdate);
		float stride = context.getStride();
		for(int i = 0; i < size;++i){
			ComboFrame combo = combosUpdate[i];
			// Counts down by stride; e.g. lasting 2 at stride 0.5 reaches 0 after four updates,
			// and is then pooled.
			if(combo.lasting > 0){
				combo.lasting -= stride;
			}
		}
		// Runs after advancing, so items that finish in this update leave the lists before the
		// next snapshot.
		framesGc();
	}
	

	
}
