/*
 * Classic mode: fruits are launched every 40 stride units. Each unsliced fruit that falls out
 * costs one of three lives and shows a tip where it left. Cutting a bomb plays a laser, then a
 * full-screen mask that fades in and out before game over. updateModel is a state machine over the
 * inherited status values. GAMING updates every layer and the shooter, SHOWLASER and
 * SHOWMASK/HIDEMASK run the laser and mask timers, and SHOWGAMEOVER keeps remaining fruits moving
 * without new shots until updateGameoverTip sets FINISH. onDrawFrame draws the inherited layers,
 * then lives and tips, then the overlay the status needs.
 */
package fruit;

import fruit.layer.FruitLayer;
import fruit.layer.TouchLayer;
import fruit.layer.TouchPoint;
import fruit.view3d.FruitDrawable;

import game.cache.ListBuffer;
import game.ui.FadeFrame;
import game.ui.LaserFrames;
import game.ui.LifeFrame;
import game.ui.MaskFrame;
import game.view.GLPerspective;

import java.util.Iterator;

/**
 * 经典模式：漏掉水果会减少生命，生命耗尽或切到炸弹时游戏结束。
 */
public class ClassicGameAdapter extends AbstractGameAdapter implements FruitLayer.FruitListener, TouchLayer.FruitTouchListener {
    /**
     * baselength, wideRate and widthHeightRate are copied onto the LaserFrames in the constructor;
     * laserData holds the data for laserCount beams.
     */
    private float baselength = 60f;
    private LaserFrames laser = null;
    private int laserCount = 10;
    private float[] laserData = null;
    /**
     * laserDelay bounds the random gap between beam starts, and laserShowTime is the number of
     * strides the laser plays before the mask starts.
     */
    private float laserDelay = 6f;
    private float laserShowTime = 12f;
    private float laserSpeed = 200f;
    private int life = 3;
    private LifeFrame lifeFrame = null;
    private MaskFrame mask = null;
    /**
     * Alpha change per stride; from 0 the mask becomes opaque after 10 strides at stride 1.
     */
    private float maskSpeed = 0.1f;
    /**
     * outside holds the tips now shown for missed fruits and outsideUsed holds recycled ones. Both
     * are used only inside synchronized(outside), because drawLife iterates outside while updates
     * add and remove entries.
     */
    private ListBuffer<FadeFrame> outside = null; //掉出屏幕
    private ListBuffer<FadeFrame> outsideUsed = null; //掉出屏幕
    /**
     * shortTime marks the early phase of bomb shooting in randomShoot; time collects strides
     * toward the next shot.
     */
    protected boolean shortTime = true;
    protected float time = 0;
    private float wideRate = 0.004f;
    private float widthHeightRate = 0.06f;

    public ClassicGameAdapter(GameContext gameContext) {
        super(gameContext, Menu._classgame);
        // The life display starts at 3 and is anchored by its corner near the positive x and y
        // screen edges, 5 and 10 units in.
        lifeFrame = new LifeFrame(gameContext.textures.getGLTexture(130), -2f, 3);
        lifeFrame.setAline(-1, -1);
        lifeFrame.setPosition((GameConstant.screenWidth / 2) - 5, (GameConstant.screenHeight / 2) - 10);
        this.laserData = LaserFrames.createLaser(this.laserCount);
        this.laser = new LaserFrames(this.laserData, 0);
        this.laser.baselength = this.baselength;
        this.laser.wideRate = this.wideRate;
        this.laser.widthHeightRate = this.widthHeightRate;
        this.laser.speed = this.laserSpeed;
        // The mask spans the whole screen.
        this.mask = new MaskFrame(1, 1, 1, 0, GameConstant.screenWidth, GameConstant.screenHeight);
        this.outside = new ListBuffer<>(10);
        this.outsideUsed = new ListBuffer<>(10);
        life = 3;
    }

    /**
     * Fills laserData with laserCount beams at random angles. Beam starts are staggered by a
     * running delay, and each gap is drawn from [0, laserDelay) or, with 30% chance, from [0,
     * 0.3*laserDelay). Example: gaps of 4.2, 0.9 and 5.1 start beams at 0, 4.2, 5.1 and 10.2.
     */
    public void createLaser() {
        float delay = 0f;
        int count = 0;
        for (int i = 0; i < this.laserCount; i++) {
            float degree = random.nextFloat() * 360;
            float delayAdd = random.nextFloat() * this.laserDelay;
            if (random.nextFloat() < 0.3f) {
                delayAdd = (random.nextFloat() * this.laserDelay) * 0.3f;
            }
            //添加后返回新的写入位置
            count = LaserFrames.addLaser(this.laserData, count, delay, degree);
            delay += delayAdd;
        }
        // reset receives the returned count so that only the beams just written are played.
        this.laser.reset(this.laserData, count);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Lives are reset after super.onStart, which has already restarted score, timer and guns.
        life = 3;
        lifeFrame.setLife(3);
        shortTime = true;
    }

    @Override
    public void onStop() {
        // Stops bomb sounds and clears the effect layers and tips so a new round starts empty.
        fruitlayer.stopBombSounds();
        super.onStop();
        this.sputterlayer.wipe();
        this.effectLayer.wipe();
        wipeOutside();
    }

    private void wipeOutside() {
        // Hides every active tip, moves it to the pool and zeroes its remaining show time.
        synchronized (outside) {
            Iterator<FadeFrame> tipItor = outside.iterator();
            while (tipItor.hasNext()) {
                FadeFrame tip = tipItor.next();
                tip.visiable = false;
                outsideUsed.add(tip);
                tipItor.remove();
                tip.keepshowing = 0;
            }
        }
    }

    /**
     * A tip marked finished is hidden here; the next updateOutsideTips then moves it into the
     * pool.
     */
    protected void drawLife(GLPerspective gLPerspective) {
        lifeFrame.drawing(gLPerspective);
        synchronized (outside) {
            for (int i = 0, l = outside.size(); i < l; i++) {
                FadeFrame tip = outside.get(i);
                tip.drawing(gLPerspective);
                if (tip.visiable && tip.finish) {
                    tip.visiable = false;
                }
            }
        }
    }

    @Override
    public void onDrawFrame(GLPerspective gLPerspective) {
        super.onDrawFrame(gLPerspective);
        drawLife(gLPerspective);
        // The laser is drawn alone, then under the mask while the mask fades in, and the mask is
        // drawn alone while it fades out. Once game over shows, the tip is drawn under the mask.
        // GAMING draws no overlay, and FINISH falls into the empty default.
        switch (this.status) {
            case AbstractGameAdapter.STATUS_SHOWLASER:
                this.laser.drawing(gLPerspective);
                return;
            case AbstractGameAdapter.STATUS_SHOWMASK:
                this.laser.drawing(gLPerspective);
                this.mask.drawing(gLPerspective);
                return;
            case AbstractGameAdapter.STATUS_HIDEMASK:
                this.mask.drawing(gLPerspective);
                return;
            case AbstractGameAdapter.STATUS_SHOWGAMEOVER:
                this.gameoverTip.drawing(gLPerspective);
                this.mask.drawing(gLPerspective);
                return;
            case AbstractGameAdapter.STATUS_FINISH:
                this.gameoverTip.drawing(gLPerspective);
                this.mask.drawing(gLPerspective);
            default:
        }
    }

    @Override
    public void updateModel(GameContext gameContext) {
        // Gun acceleration follows game time in every status.
        updateAcclerate(gameContext);
        // The best-score display follows the live score once it beats highScore; highScore itself
        // is not changed here.
        if (this.score > this.highScore) {
            this.scoreLayer.setBestScore(this.score);
        }
        switch (this.status) {
            case AbstractGameAdapter.STATUS_GAMING:
                this.scoreLayer.setScore(this.score);
                this.touchLayer.update(gameContext);
                this.background.update(gameContext);
                this.sputterlayer.update(gameContext);
                this.shooter.update(gameContext);
                this.fruitlayer.update(gameContext);
                this.effectLayer.update(gameContext);
                this.scoreLayer.update(gameContext);
                randomShoot(gameContext);
                updateOutsideTips(gameContext);
                // Life can reach zero during this frame's updates, for example through
                // fruitFallOut, which also switches status. Here the tip is rewound and touch is
                // turned off for the game-over display.
                if (this.life <= 0) {

                    this.gameoverTip.reset();
                    this.status = AbstractGameAdapter.STATUS_SHOWGAMEOVER;
                    this.touchLayer.disableTouch = true;
                    return;
                }
                return;
            // The laser runs for laserShowTime (12) strides, then the mask fades in from alpha 0.
            case AbstractGameAdapter.STATUS_SHOWLASER:
                this.laser.timeused += gameContext.getStride();
                if (this.laser.timeused >= this.laserShowTime) {
                    this.status = AbstractGameAdapter.STATUS_SHOWMASK;
                    this.mask.alpha = 0;
                    return;
                }
                return;
            case AbstractGameAdapter.STATUS_SHOWMASK:
                // With maskSpeed 0.1 and stride 1, alpha reaches 1.0 on the 10th step. Every layer
                // and tip is then wiped under the opaque mask and gameover_quake is sent.
                this.laser.timeused += gameContext.getStride();
                float value = this.mask.alpha + (this.maskSpeed * gameContext.getStride());
                if (value >= 1.0f) {
                    this.mask.setAlhpa(1.0f);
                    this.fruitlayer.wipeFruit();
                    this.sputterlayer.wipe();
                    this.effectLayer.wipe();
                    this.touchLayer.wipe();

                    wipeOutside();
                    this._context.sendMessage(Menu.gaming.gameover_quake);
                    this.status = AbstractGameAdapter.STATUS_HIDEMASK;
                    return;
                }
                this.mask.setAlhpa(value);
                return;
            case AbstractGameAdapter.STATUS_HIDEMASK:
                // The fade-out stops once alpha is below 0.3, about 8 strides from 1.0 at stride
                // 1, and the game-over tip begins. The mask keeps fading in SHOWGAMEOVER.
                float mvalue = this.mask.alpha - (this.maskSpeed * gameContext.getStride());
                this.mask.setAlhpa(mvalue);
                if (((double) mvalue) < 0.3d) {
                    this.gameoverTip.reset();
                    this.status = AbstractGameAdapter.STATUS_SHOWGAMEOVER;
                    this.touchLayer.disableTouch = true;
                    return;
                }
                return;
            case AbstractGameAdapter.STATUS_SHOWGAMEOVER:
                // The shooter is not updated, so no new shots come, but fruits already in flight
                // keep moving; once none are showing, updateGameoverTip may finish early.
                this.scoreLayer.setScore(this.score);
                this.touchLayer.update(gameContext);
                this.background.update(gameContext);
                this.sputterlayer.update(gameContext);
                this.fruitlayer.update(gameContext);
                this.effectLayer.update(gameContext);
                this.scoreLayer.update(gameContext);
                this.mask.setAlhpa(this.mask.alpha - (this.maskSpeed * gameContext.getStride()));
                updateGameoverTip(gameContext, Menu.gaming.gameover);
                return;
            case AbstractGameAdapter.STATUS_FINISH:
            default:
                return;
        }
    }

    /**
     * Moves already hidden tips into the pool and lowers each tip's keepshowing by the stride; at
     * 0 or below the tip is marked finished.
     */
    public void updateOutsideTips(GameContext gameContext) {
        synchronized (outside) {
            Iterator<FadeFrame> tipItor = outside.iterator();
            while (tipItor.hasNext()) {
                FadeFrame tip = tipItor.next();
                if (!tip.visiable) {
                    outsideUsed.add(tip);
                    tipItor.remove();
                }
                tip.keepshowing -= gameContext.getStride();
                if (tip.keepshowing <= 0) {
                    tip.finish = true;
                }
            }
        }
    }

    /**
     * Reuses the most recently pooled tip when there is one. Only a new tip gets scale 0.5 and y
     * 16 units above the negative y edge, and pooled tips keep those values. Each tip shows for 10
     * stride units.
     */
    public void addOutsideTip(float x) {
        synchronized (outside) {
            FadeFrame tip = null;
            if (outsideUsed.size() > 0) {
                tip = outsideUsed.removeLast();
            }
            if (tip == null) {
                tip = new FadeFrame(this._context.textures, 122);
                tip.scale = 0.5f;
                tip.y = ((-GameConstant.screenHeight) / 2) + 16;
            }
            tip.x = x;
            tip.finish = false;
            tip.visiable = true;
            tip.keepshowing = 10;
            this.outside.add(tip);
        }
    }

    @Override
    public void doFruitTouch(FruitDrawable df, TouchPoint tp) {
        // A cut bomb gives no score. It centres the laser on the bomb, blocks all touches, builds
        // new beams and switches to STATUS_SHOWLASER. Any other object is scored by the base
        // class.
        if (df.isBomb()) {
            this.laser.setPosition(df.getX(), df.getY());
            this.touchLayer.disableTouch = true;
            this.touchLayer.disableNewTouch = true;
            this.touchLayer.showBombSlice();
            createLaser();
            this.fruitlayer.stopBombSounds();
            this.status = AbstractGameAdapter.STATUS_SHOWLASER;
            this._context.sendMessage(Menu.gaming.slice_bomb);
            this._context.sound.playEffect(SoundAdapter.SLICE_BOMB);
            return;
        }
        super.doFruitTouch(df, tp);
    }

    /**
     * Only unsliced non-bomb objects cost a life. The sound and tip are given only while GAMING,
     * but lives still drop in later statuses. At zero the life count is clamped, the mask alpha is
     * cleared and status becomes SHOWGAMEOVER; game-over music plays only when this happens from
     * GAMING.
     */
    @Override
    public void fruitFallOut(FruitDrawable fruitDrawable) {
        if (fruitDrawable.isBomb()) {//炸弹掉出屏幕时停止其燃烧音效
            FruitCutActivity.stopBuring(fruitDrawable.extraSound);
            fruitDrawable.extraSound = 0;
            return;
        } else if (!fruitDrawable.touched) {
            this.life--;
            if (this.status == AbstractGameAdapter.STATUS_GAMING) {
                this.fruitlayer.stopBombSounds();
                this._context.sound.playEffect(SoundAdapter.FRUIT_FALLOUT);
                addOutsideTip(fruitDrawable.getX());
            }
            if (this.life <= 0) {
                this.mask.alpha = 0;
                this.life = 0;
                this.lifeFrame.setLife(0);
                if (this.status == AbstractGameAdapter.STATUS_GAMING) {
                    this._context.sound.playEffect(SoundAdapter.GAMEOVER_MUSIC);
                }
                this.status = AbstractGameAdapter.STATUS_SHOWGAMEOVER;
                return;
            }
            this.lifeFrame.setLife(this.life);
            return;
        }
        return;
    }

    /**
     * Every 40 stride units one shot kind is picked with equal odds: a bonus of 4 to 6, 1 to 4
     * normal fruits, 1 or 2 special fruits, or bombs. Subtracting 40 instead of zeroing keeps the
     * overshoot.
     */
    protected void randomShoot(GameContext gameContext) {
        this.time += gameContext.getStride();
        if (this.time > 40) {
            this.time -= 40;
            int picked = random.nextInt(3) + 4;
            switch (random.nextInt(4)) {
                case 0:
                    this.shooter.shootBonus(picked);
                    return;
                case 1:
                    this.shooter.shootNormalFruits(random.nextInt(4) + 1);
                    return;
                case 2:
                    this.shooter.shootSpecilFruits(random.nextInt(2) + 1);
                    return;
                case 3:
                    long timepass = this.timer.getTimePass();
                    // Up to 30000 one bomb is fired only when fewer than 4 fruits are showing, and
                    // up to 60000 one bomb is always fired. Past 60000 shortTime is cleared and
                    // the later rule applies in that same call.
                    if (this.shortTime) {
                        if (timepass > 60000) {
                            this.shortTime = false;
                        } else if (timepass > 30000) {
                            this.shooter.shootBombs(1);
                        } else if (this.fruitlayer.getFruitsShowing() < 4) {
                            this.shooter.shootBombs(1);
                        }
                    }
                    if (!this.shortTime) {
                        // The chance of two bombs grows with time up to 0.7; at 90000 it is 0.6.
                        // One more bomb is added when fewer than 4 fruits are showing.
                        if (random.nextFloat() < Math.min(0.7f, ((float) timepass) / 150000.0f)) {
                            this.shooter.shootBombs(2);
                            if (this.fruitlayer.getFruitsShowing() < 4) {
                                this.shooter.shootBombs(1);
                                return;
                            }
                            return;
                        }
                        // Gives 1 bomb before 120000, because nextInt(1) is 0, and 1 or 2 after.
                        // shortTime is cleared only once timepass exceeds 60000, so the bound here
                        // is at least 1.
                        this.shooter.shootBombs(random.nextInt(Math.min(2, (int) (timepass / 60000))) + 1);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onPause() {
        // Bomb sounds are silenced on pause as well.
        super.onPause();
        fruitlayer.stopBombSounds();
    }
}
