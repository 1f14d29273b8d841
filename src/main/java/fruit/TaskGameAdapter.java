package fruit;

import fruit.layer.TouchPoint;
import fruit.view3d.FruitDrawable;
import fruit.view3d.TaskManager;

import game.model3d.Texture;
import game.ui.Frame;
import game.ui.FruitTask;
import game.view.GLPerspective;

/**
 * Task ("One Shot") mode: stages of six tasks; each task is a set of fruit to slice in one wave,
 * with no wrong fruit. A wave that ends unfinished repeats the task; the stage time running out
 * ends the game.
 */
public class TaskGameAdapter extends AbstractGameAdapter {
    /** Stage time of the stages genDynamicStage makes, in ms. */
    private static final float STAGE_TIME = 45 * 1000;
    private static final int MAX_CONFUSE = 3;

    protected FruitTask _task = null;
    protected TaskManager _taskManager = null;
    /** Set when a wave is over; checkTaskFinish then judges the task and clears it. */
    protected boolean _reset = false;
    /** Game time (ms) after which a finished task advances before its wave is over. */
    protected long _maxSlice = Long.MAX_VALUE;

    private Frame panel = null;
    /** Extra fruit of other kinds per wave, and the chance (0-1) that a wave gets them. */
    private int confuse = 0;
    private float confuseParam = 0;
    /** 0: no wave, one goes up once no fruit shows; 1: launched, fruit not yet showing; 2: showing. */
    private int wave = 0;
    private int[] shootIds = new int[5 + MAX_CONFUSE];

    public TaskGameAdapter(GameContext gameContext) {
        super(gameContext, Menu._task);
        Texture bgTexture = gameContext.textures.getGLTexture(157);
        float right = GameConstant.screenWidth / 2 - 5;
        float top = GameConstant.screenHeight / 2 - 5;
        panel = new Frame(bgTexture);
        panel.setPosition(right - bgTexture.width / 2, top - bgTexture.height / 2);
        _taskManager = new TaskManager(gameContext);
        _taskManager.setPosition(right - bgTexture.width + 6, top - 6);
        // The icons sit centred right of the time bar at the bottom of the panel, below the stage
        // label and task markers, shrunk to fit there.
        Texture iconTexture = gameContext.textures.getGLTexture(111);
        float room = bgTexture.width - 16 - gameContext.textures.getGLTexture(161).width;
        _task = new FruitTask(iconTexture, 2, 5);
        _task.setAline(-0.5f, 0);
        _task.setPosition(right - 6 - room / 2, top - bgTexture.height + 4);
        _task.scale = Math.min(Math.min(1f, room / _task.getWidth(5)), bgTexture.height * 0.35f / iconTexture.getSplitHeight());
    }

    public int getStage() {
        return _taskManager.currentStage();
    }

    protected boolean isTaskFinish() {
        return _task.isFinish();
    }

    /**
     * After a wave: a finished task advances, else the counts reset and the task goes up again.
     * A task finished by a slice advances once _maxSlice has passed, without waiting for the wave.
     */
    protected void checkTaskFinish() {
        if (_reset) {
            if (isTaskFinish()) {
                _taskManager.nextTask(this);
            } else {
                _task.resetFruitCount();
            }
            _reset = false;
        } else if (timer.getTimePass() > _maxSlice) {
            if (isTaskFinish()) {
                _taskManager.nextTask(this);
                _maxSlice = Long.MAX_VALUE;
            }
        }
    }

    @Override
    public void doFruitTouch(FruitDrawable fruit, TouchPoint tp) {
        sputterlayer.addSputter(fruit, tp);
        effectLayer.addSlice(fruit, tp);
        fruit.setAcclerate(-2.2f);
        // A fruit the task doesn't need counts as a mistake in _task.
        _task.fruitTouched(fruit._fruitId);
        if (isTaskFinish()) {
            _maxSlice = timer.getTimePass() + 400;
        }
    }

    public void firstStage(int[] fruits, int count, int confuse, float confuseParam, int mode) {
        setTask(fruits, 0, count, mode);
        this.confuse = confuse;
        this.confuseParam = confuseParam;
    }

    public void nextStage(int[] fruits, int start, int count, int confuse, float confuseParam, int mode) {
        setTask(fruits, start, count, mode);
        this.confuse = confuse;
        this.confuseParam = confuseParam;
        _context.sound.playEffect(SoundAdapter.STAGE_CLEAR);
    }

    public void nextTask(int[] fruits, int start, int count, int mode) {
        setTask(fruits, start, count, mode);
    }

    /** The new task goes up with the next wave, once no fruit is left showing. */
    private void setTask(int[] fruits, int start, int count, int mode) {
        _task.setFruits(fruits, start, count, mode);
        _maxSlice = Long.MAX_VALUE;
    }

    /**
     * A stage past the fixed ones: six tasks picked by difficulty, rising a little within the
     * stage, with confuse fruit that grow with the stage index.
     */
    public void genDynamicStage(TaskManager.Stage stage, int stageIndex) {
        int level = _taskManager.getHardLevel();
        for (int i = 0; i < stage._mode.length; i++) {
            int hard = TaskSelector.NORMAL_HARD + level * 4 + i * 2 - random.nextInt(10);
            stage._mode[i] = TaskSelector.generateTask(hard);
        }
        stage._time = STAGE_TIME;
        stage._confuse = Math.min(MAX_CONFUSE, 1 + (stageIndex - 10) / 5);
        stage._confuseParam = Math.min(1f, 0.3f + 0.05f * (stageIndex - 10));
    }

    public void gameOver() {
        gameoverTip.reset();
        status = AbstractGameAdapter.STATUS_SHOWGAMEOVER;
        touchLayer.disableTouch = true;
        _context.sound.playEffect(SoundAdapter.GAMEOVER_MUSIC);
    }

    /** Launches the task's fruit at once, with the confuse fruit of kinds the task lacks. */
    private void shootTask() {
        int count = _task.getFruitCount();
        int[] ids = _task.getFruitid();
        System.arraycopy(ids, 0, shootIds, 0, count);
        int all = count;
        if (confuse > 0 && random.nextFloat() < confuseParam) {
            for (int i = 0; i < confuse; i++) {
                int id;
                boolean inTask;
                do {
                    id = GameConstant.ALL_FRUIT[random.nextInt(GameConstant.ALL_FRUIT.length)];
                    inTask = false;
                    for (int j = 0; j < count; j++) {
                        inTask |= ids[j] == id;
                    }
                } while (inTask);
                shootIds[all++] = id;
            }
        }
        shooter.shootFruits(shootIds, 0, all);
        wave = 1;
    }

    @Override
    public void onStart() {
        super.onStart();
        wave = 0;
        _reset = false;
        _maxSlice = Long.MAX_VALUE;
        _taskManager.reset();
        _taskManager.firstStage(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        sputterlayer.wipe();
        effectLayer.wipe();
    }

    @Override
    public void updateModel(GameContext gameContext) {
        updateAcclerate(gameContext);
        switch (this.status) {
            case AbstractGameAdapter.STATUS_GAMING:
                this.touchLayer.update(gameContext);
                this.background.update(gameContext);
                this.sputterlayer.update(gameContext);
                this.shooter.update(gameContext);
                this.fruitlayer.update(gameContext);
                this.effectLayer.update(gameContext);
                this.scoreLayer.updateSimple(gameContext);
                _taskManager.update(this);
                if (this.status != AbstractGameAdapter.STATUS_GAMING) {
                    return;
                }
                // The wave is over once its fruit have shown and none is left showing.
                int showing = this.fruitlayer.getFruitsShowing();
                if (wave == 1 && showing > 0) {
                    wave = 2;
                } else if (wave == 2 && showing == 0) {
                    wave = 0;
                    _reset = true;
                }
                checkTaskFinish();
                if (wave == 0 && showing == 0) {
                    shootTask();
                }
                return;
            case AbstractGameAdapter.STATUS_SHOWGAMEOVER:
                this.touchLayer.update(gameContext);
                this.background.update(gameContext);
                this.sputterlayer.update(gameContext);
                this.fruitlayer.update(gameContext);
                this.effectLayer.update(gameContext);
                this.scoreLayer.updateSimple(gameContext);
                updateGameoverTip(gameContext, Menu.task.gameover);
                return;
            default:
                return;
        }
    }

    /** The layers without the score rows (this mode counts stages), then the task panel. */
    @Override
    public void onDrawFrame(GLPerspective gLPerspective) {
        this.background.onDrawFrame(gLPerspective);
        this.sputterlayer.onDrawFrame(gLPerspective);
        this.fruitlayer.onDrawFrame(gLPerspective);
        this.effectLayer.onDrawFrame(gLPerspective);
        this.touchLayer.onDrawFrame(gLPerspective);
        this.scoreLayer.onDrawFrameSimple(gLPerspective);
        panel.drawing(gLPerspective);
        _taskManager.drawing(gLPerspective);
        _task.drawing(gLPerspective);
        if (this.status == AbstractGameAdapter.STATUS_SHOWGAMEOVER || this.status == AbstractGameAdapter.STATUS_FINISH) {
            this.gameoverTip.drawing(gLPerspective);
        }
    }
}
