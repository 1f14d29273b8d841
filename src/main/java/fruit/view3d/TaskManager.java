/*
 * Runs the timed stage and task flow of a game mode and draws the countdown bar, the stage label,
 * the stage number and the task progress. Each stage holds six task modes, filled from the fixed
 * _stages table or, past its end, by the listener. firstStage starts play, and nextTask then steps
 * through the tasks and rolls over to the next stage after the sixth. At every step the task
 * buffer is refilled and the TaskGameAdapter is notified. update compares the shared Timer against
 * the stage time and reports a timeout.
 */
package fruit.view3d;

import fruit.GLTextures;
import fruit.GameContext;
import fruit.TaskGameAdapter;
import fruit.TaskSelector;

import game.model.Timer;
import game.model3d.Texture;
import game.ui.AbstractDrawable;
import game.ui.Frame;
import game.ui.TaskProgressFrame;
import game.ui.frames.NumberFrames;
import game.view.GLPerspective;

import javax.microedition.khronos.opengles.GL10;

public class TaskManager extends AbstractDrawable {
	
	public static final int LEVEL_EASY = 0;
	public static final int LEVEL_NORMAL = 3;
	public static final int LEVEL_HARD = 6;
	public static final int LEVEL_EXT_HARD = 9;
	
	/**
	 * getHardLevel scans these two tables in parallel. STAGE_ARRAY[i] is an exclusive stage-index
	 * bound, and HARD_ARRAY[i] is the level returned below that bound.
	 */
	protected static final int[] STAGE_ARRAY = new int[]{1,2,3,4,5,6,7,8,9};
	protected static final int[] HARD_ARRAY = new int[]{0,1,2,3,4,5,6,7,8,9};
	
	private int _stageIndex;

	protected int _checkIndex = 0;
	
	
	private Stage _currentStage = new Stage();
	
	/**
	 * Each row is one stage. fillStage resolves its first five codes with TaskSelector.findTask.
	 */
	private int[][] _stages = new int[][]{
			new int[]{11,11,2,2,11,11},
			new int[]{12,111,3,3,22,112},
			new int[]{22,12,111,112,22,111},
			new int[]{3,11,12,112,111,22},
			new int[]{112,112,22,111,112,4},
			new int[]{4,22,111,23,111,22},
			new int[]{12,13,111,23,1111,22},
			new int[]{112,112,23,1111,22,111},
			new int[]{111,1111,122,23,22,122},
			new int[]{22,23,122,1111,1111,23},
			};
	
	
	/**
	 * Per-stage time limit in milliseconds, which is 45 s for each of the ten table stages.
	 */
	private float[] _time = new float[]{45*1000,45*1000,45*1000,45*1000,45*1000,45*1000,45*1000,45*1000,45*1000,45*1000};
	
	/**
	 * Reused buffer of five slots that fillTaskByModel fills. The count it returns is passed along
	 * as push.
	 */
	private int[] _tempTask;
	
	private TaskProgress _progress;
	private Timer _taskTimer;
	
	private Frame _labelStage;
	private NumberFrames _stageNumber;
	
	private TaskProgressFrame _taskProgress;
	
	
	/**
	 * The progress bar starts at a 60 s total until a stage resets it. The stage label sits 4
	 * units right of the bar, the number follows the label, and the task progress sits below the
	 * number.
	 */
	public TaskManager(GameContext context){
		GLTextures textures = context.textures;
		_tempTask = new int[5];
		_progress = new TaskProgress(textures);
		_progress.reset(60*1000);
		_progress.setPosition(_progress.getWidth()/2, 0);
		_taskTimer = new Timer(context);
		
		float px = _progress.getWidth()+4;
		Texture tex = textures.getGLTexture(149);
		float py = -tex.height/2-6;
		
		_labelStage = new Frame(tex);
		_labelStage.aline(0, -0.5f);
		_labelStage.setPosition(px, py);
		
		tex = textures.getGLTexture(156);
		_stageNumber = new NumberFrames(tex, -2, 8);
		_stageNumber.setPrefix(10);
		_stageNumber.setAline(0, -0.5f);
		_stageNumber.setPosition(_labelStage.x + _labelStage.getWidth(), py);
		
		py -= tex.height/2+4;
		px -= 3;
		_taskProgress = new TaskProgressFrame(textures.getGLTexture(144), -1.5f, 6);
		_taskProgress.setAline(0, -1);
		_taskProgress.setPosition(px, py);
	}
	
	public void resetTimer(){
		_taskTimer.recount();
		_progress.setElapsed(0);
	}

	/**
	 * _checkIndex is cleared because getHardLevel only moves it forward.
	 */
	public void reset(){
		_stageIndex = 0;
		_currentStage.resetTask();
		_taskProgress.setTaskIndex(0);
		_stageNumber.setNumber(_stageIndex + 1);
		_taskTimer.recount();
		
		_checkIndex = 0;
	}
	
	/**
	 * The outer hasTask check means that after the sixth task the stage index advances and a whole
	 * new stage is filled and announced.
	 */
	public void nextTask(TaskGameAdapter listener){
		if(_currentStage.hasTask()){
			//next task
			TaskSelector.Mode mode = _currentStage.nextTask();
			_taskProgress.setTaskIndex(_currentStage._taskIndex);
			taskFinish(listener, mode);
		}else{
			//next stage
			_stageIndex++;
			fillStage(listener, _stageIndex);
			_taskProgress.setTaskIndex(0);
			stageFunish(listener);
		}
		
	}
	
	/**
	 * Stages inside the table take their time from _time[_stageIndex], so _stageIndex must already
	 * equal stageIndex, and both callers set it first. Slot 5 is always filled with
	 * TaskSelector.MODELS[4]. Stages beyond the table are delegated to the listener's
	 * genDynamicStage.
	 */
	public void fillStage(TaskGameAdapter listener, int stageIndex){
		Stage stage = _currentStage;
		if(stageIndex < _stages.length){
			
			int[] models = _stages[stageIndex];
			TaskSelector.Mode[] modes = stage._mode;
			for(int i=0; i<5;i++){
				modes[i] = TaskSelector.findTask(models[i]); //默认模式
			}
			
			modes[5] = TaskSelector.MODELS[4];
			
			stage._time = _time[_stageIndex];
			stage._confuse = 0;
		}else{
			listener.genDynamicStage(stage, stageIndex);
		}
		
		stage.resetTask();
	}
	
	@Override
	public void drawing(GLPerspective perspective) {
		GL10 gl = perspective.gl;
		gl.glPushMatrix();
		gl.glTranslatef(x, y, 0);
		
		_progress.drawing(perspective);
		_labelStage.drawing(perspective);
		
		_taskProgress.drawing(perspective);
		_stageNumber.drawing(perspective);
		gl.glPopMatrix();
	}
	
	/**
	 * The countdown is restarted from the new stage's time. The listener then receives the tasks
	 * of the stage's first mode, because fillStage has just reset the task index.
	 */
	private void stageFunish(TaskGameAdapter listener){
		//调用stage重设
		_stageNumber.setNumber(_stageIndex + 1);
		_progress.reset(_currentStage._time);
		_progress.setElapsed(0);
		_taskTimer.recount();
		
		Stage stage = _currentStage;
		TaskSelector.Mode mode = stage.currentTask();
		int push = TaskSelector.fillTaskByModel(_tempTask, mode._mode);
		
		listener.nextStage(_tempTask, 0, push, stage._confuse, stage._confuseParam, mode._mode);
	}
	
	/**
	 * The bar is sized from _time[0] before fillStage runs. The listener gets zero for both
	 * confuse values here instead of the stage's own.
	 */
	public void firstStage(TaskGameAdapter listener){
		_taskProgress.setTaskIndex(0);
		_progress.reset(_time[0]);
		_progress.setElapsed(0);
		_taskTimer.recount();
		
		_stageIndex = 0;
		Stage stage = _currentStage;
		fillStage(listener, 0);
		TaskSelector.Mode mode = stage.currentTask();
		int push = TaskSelector.fillTaskByModel(_tempTask, mode._mode);
		listener.firstStage(_tempTask, push, 0, 0, mode._mode);
	}
	
	private void taskFinish(TaskGameAdapter listener, TaskSelector.Mode mode){
		int push = TaskSelector.fillTaskByModel(_tempTask, mode._mode);
		listener.nextTask(_tempTask, 0, push, mode._mode);
	}
	
	
	/**
	 * Once the time is exceeded, gameOver is signalled again on every later call until the timer
	 * is recounted.
	 */
	public void update(TaskGameAdapter listener){
		// The elapsed time is passed, not a percent. setElapsed returns true only once it exceeds
		// the stage time.
		if(_progress.setElapsed(_taskTimer.getTimePass())){
			//TimeUp
			listener.gameOver();
		}
	}
	
	public int currentStage(){
		return _stageIndex;
	}
	
	

	/**当前任务*/
	public int currentTask() {
		return _currentStage._taskIndex;
	}
	
	/**返回任务难易度*/
	public int getHardLevel(){
		int stageIndex = _stageIndex;
		int index = _checkIndex;
		int maxlen;
		if(index >= STAGE_ARRAY.length){
			return HARD_ARRAY[HARD_ARRAY.length - 1];
		}
		
		if(stageIndex < STAGE_ARRAY[index]){
			return HARD_ARRAY[index];
		}
		
		
		maxlen = STAGE_ARRAY.length;
		while((++index)<maxlen){
			if(stageIndex < STAGE_ARRAY[index]){
				_checkIndex = index;
				return HARD_ARRAY[index];
			}
		}
		
		_checkIndex = STAGE_ARRAY.length;
		return HARD_ARRAY[HARD_ARRAY.length - 1];
	}
	
	
	
	/**
	 * Non-static because currentTask also updates the outer task-progress display.
	 */
	public class Stage{
		public TaskSelector.Mode[] _mode = new TaskSelector.Mode[6];
		private int _taskIndex;
		public float _time;
		
		public int _confuse;
		public float _confuseParam;
		
		public void resetTask(){
			_taskIndex = 0;
		}
		
		public boolean hasTask(){
			// With six modes this is true only for task indices 0 to 4.
			return _taskIndex < _mode.length -1;
		}
		
		public TaskSelector.Mode nextTask(){
			return _mode[++_taskIndex];
		}
		
		public TaskSelector.Mode currentTask(){
			_taskProgress.setTaskIndex(_taskIndex);
			return _mode[_taskIndex];
		}
	}
}
