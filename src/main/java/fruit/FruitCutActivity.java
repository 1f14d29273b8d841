/*
 * Runs the game: one activity owns a GL surface, a set of screen adapters (cover, mode select,
 * four game modes, game over, plus pause and loading wrappers) and the Android views laid over the
 * surface. One adapter at a time is current. The render thread reads it each frame to update and
 * draw it, touch events are turned into centred logical coordinates and passed to it, and
 * lifecycle calls (onStart, onResume, onPause, onStop) are made as it is swapped under menuLock.
 * Each swap posts a view code to the message handler, whose handleMessage shows or hides overlays
 * and ads; the same handler also receives game events such as game over or a bomb slice. When a GL
 * context is created, the current adapter is wrapped by a loading adapter, which later hands
 * control back through finishLoading.
 */
package fruit;

import android.app.Dialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.mopub.mobileads.R;

import fruit.adapter.AdapterWrapper;
import fruit.adapter.LoadingAdapter;
import fruit.adapter.PauseAdapter;
import fruit.menu.CoverMenu;
import fruit.menu.GameoverMenu;
import fruit.menu.StartMenu;
import fruit.model3d.GLModels;
import fruit.replay.GameReplay;

import game.AbstractGameActivity;
import game.ErrorHandler;
import game.GameSettings;
import game.IGameAdapter;
import game.PrefferHelper;
import game.SoundManager;
import game.StatusButton;
import game.geometry3d.Cache3d;
import game.utils.MathUtil;
import game.view.GLPerspective;

import gameutil.AdController;
import gameutil.Interstitial;
import gameutil.OnBackPressedListener;
import gameutil.OnSubmitListener;
import gameutil.OpenPlayStore;
import gameutil.ShareFileUtil;
import gameutil.ShareMsgType;
import gameutil.ShareUtil;
import gameutil.UsernameEdit;

import genericexitnode.ExitNode;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.dyn4j.game2d.geometry.Vector2Pool;

/**
 * Acts as renderer, touch listener, click listener, status-button listener and callback target for
 * the wrapper adapters, name submission and back presses, so all these entry points share the
 * fields below. GL callbacks run on the render thread, while clicks, touches and handler messages
 * run on the UI thread.
 */
public class FruitCutActivity extends AbstractGameActivity implements
        View.OnClickListener, View.OnTouchListener, GLSurfaceView.Renderer,
        StatusButton.StatusButtonListener, AdapterWrapper.AdapterCallBack, OnSubmitListener, OnBackPressedListener
{
    public static final String SHARE_PICTURE = "share.jpg";
    /**
     * Created in onCreate. Its render mode switches between continuous (gaming, menus) and
     * when-dirty (paused, or activity in background).
     */
    protected GLSurfaceView _glSurfaceView = null;
    private View adArea = null;
    public boolean burnPlaying = false;

    /**
     * Read without a lock by onDrawFrame and onTouch on different threads, hence volatile. Swaps
     * that must not interleave with another swap's lifecycle calls take menuLock.
     */
    protected volatile IGameAdapter currentAdapter = null;
    protected GameContext gamecontext = null;
    /**
     * Half the logical screen size, subtracted from touch positions so the origin sits at the
     * screen centre.
     */
    private float halfScreenH = 0;
    private float halfScreenW = 0;
    /**
     * Angle of the last stroke segment. The next segment's angle is compared with it to detect a
     * change of direction.
     */
    protected double lastRadius = 0;
    /**
     * Set after a segment of 20 units or more and cleared by a shorter one. While it is set, only
     * a reversal plays a swipe sound.
     */
    private boolean wieldHighSpeed = false;

    /**
     * Previous touch position in centred logical coordinates. onTouch overwrites it after every
     * event.
     */
    float lastX = 0;
    float lastY = 0;

    protected ClassicGameAdapter gameAdapter;

    long lastadd = 0;
    private LoadingAdapter _loadingAdapter;
    protected CoverMenu coverMenu;
    protected GameoverMenu gameoverMenu;
    /**
     * Guards swaps of currentAdapter together with the lifecycle calls made around them.
     */
    private Object menuLock = new Object();
    private PipelineGameAdapter pipelineAdapter;

    public GLPerspective perspective = null;

    private PauseAdapter _pauseAdapter;
    /**
     * π/3, that is 60°. A direction change larger than this counts as a reversed swipe.
     */
    protected double reverseAngle = Math.PI / 3;

    /**
     * Static so that playBuring and stopBuring can reach it without an instance. refleshSound
     * replaces it whenever the sound preference changes.
     */
    private static SoundManager soundAdapter = null;

    private StartMenu startMenu;
    private TaskGameAdapter taskAdapter;
    private UsernameEdit userNameText;
    private ZenGameAdapter zengameAdapter;
    /**
     * Message codes handled in the same switch as the IN_* codes and the Menu codes, so all of
     * them must differ.
     */
    public static final int GAMEING_PAUSE = 0x08;
    public static final int GAMEING_SAVEUSER= 0x0a;
    public static final int PAUSEVIEW_FIRSTRENDER = 0x0b;

    /**
     * Screen pixels per logical unit. It starts at GameSettings.scale and is recomputed in
     * onSurfaceChanged.
     */
    private float scalex = 1;
    private float scaley = 1;
    private View optionView;
    private View paseView;
    private View nameView;
    public boolean timeupPlaying = false;


    /**
     * View codes posted by menuChanged. handleMessage maps each one to the overlay and ad
     * visibility for that screen.
     */
    private static final int IN_COVER_VIEW = 0;
    private static final int IN_GAMEOVER_VIEW = 1;
    private static final int IN_MODESELECT_VIEW = 2;
    private static final int IN_GAMING_VIEW = 3;
    private static final int IN_PAUSE_VIEW = 4;
    private static final int IN_LOADING_VIEW = 5;

    private View buttonShare;
    private View buttonShake;
    private View buttonSound;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Window features must be requested before any content is added, so this precedes
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);


        ErrorHandler.register(this, "Bug Report from " + getString(R.string.app_name));

        setContentView(com.tordarel.cutting.game.R.layout.game);

        adArea = findViewById(com.tordarel.cutting.game.R.id.ad_area);

        optionView = findViewById(com.tordarel.cutting.game.R.id.option_view);

        buttonShare = optionView.findViewById(com.tordarel.cutting.game.R.id.share_bt);
        buttonShare.setOnClickListener(this);

        buttonSound = optionView.findViewById(com.tordarel.cutting.game.R.id.music_bt);
        StatusButton sButton = new StatusButton(buttonSound, com.tordarel.cutting.game.R.drawable.music_open,
                com.tordarel.cutting.game.R.drawable.music_close, this);
        // The saved "sound" choice (default on) is shown on the button. Later taps arrive through
        // onChange.
        sButton.setStatus(PrefferHelper.getPreffer(this, "sound", true));

        buttonShake = optionView.findViewById(com.tordarel.cutting.game.R.id.shake_bt);
        sButton = new StatusButton(buttonShake, com.tordarel.cutting.game.R.drawable.shake_open,
                com.tordarel.cutting.game.R.drawable.shake_close, this);
        sButton.setStatus(PrefferHelper.getPreffer(this, "Shake", true));


        paseView = findViewById(com.tordarel.cutting.game.R.id.pauseview);
        paseView
                .findViewById(com.tordarel.cutting.game.R.id.pauseview_menu)
                .setOnClickListener(this);
        paseView
                .findViewById(com.tordarel.cutting.game.R.id.pauseview_resume)
                .setOnClickListener(this);
        paseView
                .findViewById(com.tordarel.cutting.game.R.id.pauseview_retry)
                .setOnClickListener(this);

        nameView = findViewById(com.tordarel.cutting.game.R.id.gameoverview);
        userNameText = ((UsernameEdit) nameView
                .findViewById(com.tordarel.cutting.game.R.id.username_edit));
        userNameText.showHint(true);

        // Must run before the GameConstant screen sizes below are read, because the half-screen
        // offsets are taken from them.
        initScreenLandscape();
        scalex = GameSettings.scale;
        scaley = GameSettings.scale;
        halfScreenH = GameConstant.screenHeight / 2;
        halfScreenW = GameConstant.screenWidth / 2;

        Vector2Pool.initialize(40, false);
        Cache3d.init();
        // Texture set is picked by screen height and prepared before the perspective and context
        // take it.
        GLTextures t = getRegisteTextures();
        GLModels models = new GLModels();
        models.loadModels(getResources());

        // The context must exist before refleshSound, which stores the sound manager in it, and
        // before setupGame, whose adapters are built from it.
        gamecontext = new GameContext(this, handler, models, t);
        perspective = new GLPerspective(t);
        // 播放音效
        refleshSound();
        setupGame();

        _glSurfaceView = new GLSurfaceView(this);
        // GLSurfaceView needs setRenderer before setRenderMode, because the render thread is only
        // created by setRenderer.
        _glSurfaceView.setRenderer(this);
        _glSurfaceView.setOnTouchListener(this);

        _glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        ((LinearLayout) findViewById(com.tordarel.cutting.game.R.id.glview_wrap)).addView(_glSurfaceView);

        AdController.loadAd(this);

        Interstitial.init(this , getString(com.tordarel.cutting.game.R.string.admob_interstitialId));
        // The low-profile system UI flag exists only from API level 14.
        if (Build.VERSION.SDK_INT >= 14)
        {
            _glSurfaceView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }


        // Any exception from ExitNode setup is dropped, so it cannot abort startup.
        try {
            new ExitNode().init(this);
        } catch (Exception e) {
        }

        remoteConfig();
    }

    /**
     * Chooses the asset folder by real screen height. For example, a height of 720 selects the
     * "imgs_800_480/" set and a height of 320 selects "imgs_480_320/". prepareLoading is called
     * before the set is returned.
     */
    private GLTextures getRegisteTextures()
    {
        GLTextures t;
        if (GameConstant.screenRealHeight >= 480)
        {
            t = new GLTextures800(getResources(),
                    "imgs_800_480/", 167);

        } else
        {
            t = new GLTextures(getResources(),
                    "imgs_480_320/", 167);
        }
        t.prepareLoading();
        return t;
    }

    /**
     * Asks SoundAdapter for an instance matching the current "sound" preference and publishes it
     * both statically and in gamecontext. The previous manager is stopped only when a different
     * instance came back, so music does not play twice.
     */
    private void refleshSound()
    {
        SoundManager sound = soundAdapter;
        soundAdapter = SoundAdapter.getInstance(this, PrefferHelper.getPreffer(
                this, "sound", true));
        gamecontext.sound = soundAdapter;
        if (sound != null && sound != soundAdapter)
        {
            sound.stop();
        }
        if (soundAdapter != null)
            soundAdapter.start();
    }

    /**
     * Vibrates for 580 ms, but only while the "Shake" preference is on (default on).
     */
    public void starVibrate()
    {
        if (PrefferHelper.getPreffer(this,"Shake",true))
        {
            Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
            vibrator.vibrate(580);
        }
    }

    /**
     * Task and pipeline modes start with helper adapters until the saved progress passes a
     * threshold. For example, a stored task_maxstage of 9 gives TaskHelperAdapter and 10 gives
     * TaskGameAdapter; a pipeline high score of 99 gives PipelineHelperAdapter and 100 gives
     * PipelineGameAdapter.
     */
    private void setupGame()
    {
        gameAdapter = new ClassicGameAdapter(gamecontext);
        zengameAdapter = new ZenGameAdapter(gamecontext);
        if (PrefferHelper.getPreffer(this, "task_maxstage", 0) >= 10)
            taskAdapter = new TaskGameAdapter(gamecontext);
        else
            taskAdapter = new TaskHelperAdapter(gamecontext);


        if (PrefferHelper.getPreffer(this, "pipeline_highscore", 0) >= 100)
            pipelineAdapter = new PipelineGameAdapter(gamecontext);
        else
            pipelineAdapter = new PipelineHelperAdapter(gamecontext);


        coverMenu = new CoverMenu(gamecontext, this, Menu._cover);

        startMenu = new StartMenu(gamecontext,
                Menu._start);
        gameoverMenu = new GameoverMenu(gamecontext, Menu._gameover);

        _loadingAdapter = new LoadingAdapter(this);
        _pauseAdapter = new PauseAdapter(this);
        // currentAdapter is still null here, so changeAdapter only starts and resumes the cover
        // and posts IN_COVER_VIEW.
        changeAdapter(coverMenu);


        Interstitial.initAndShow(this , getString(com.tordarel.cutting.game.R.string.admob_interstitialId));
    }

    public boolean hasMore() {
        return false;
    }

    /**
     * Swaps the current screen. A null target falls back to the cover, and every branch ends by
     * posting the new screen's view code.
     */
    @Override
    public void changeAdapter(IGameAdapter next)
    {
        if (next == null)
        {
            next = coverMenu;
        }
        synchronized (menuLock)
        {
            IGameAdapter current = currentAdapter;
            // First screen: there is nothing to pause, so only the new one is started and resumed.
            if (current == null)
            {
                next.onStart();
                next.onResume();
                currentAdapter = next;
                menuChanged(next.id);
            } else if (current.id == next.id)
            {
                currentAdapter = next;
                menuChanged(next.id);
            } else
            {
                current.onPause();
                current.onStop();
                next.onStart();
                next.onResume();
                currentAdapter = next;
                menuChanged(next.id);
            }
        }
    }

    /**
     * Only posts a view code; the views change later in handleMessage. Ids not listed here post
     * nothing.
     */
    private void menuChanged(int id)
    {
        switch (id)
        {
            case Menu._pause: // pause
                sendMessage(IN_PAUSE_VIEW);
                break;
            case Menu._loading: // loading
                sendMessage(IN_LOADING_VIEW);
                break;
            case Menu._gameover: // game over
                sendMessage(IN_GAMEOVER_VIEW);
                break;
            case Menu._task:
            case Menu._classgame:
            case Menu._zengaming:
            case Menu._pipeline:
                sendMessage(IN_GAMING_VIEW);
                break;
            case Menu._start: // mode select
                sendMessage(IN_MODESELECT_VIEW);
                break;
            case Menu._cover: // cover
                sendMessage(IN_COVER_VIEW);
                break;
        }

    }

    /**
     * Rendering drops to when-dirty while in the background. A running game is wrapped in the
     * pause screen and sound stops.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        _glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        if (gameoverMenu == currentAdapter)
        {
            userNameText.clearFocus();
        }
        preparePause();
        saveGame();
        soundAdapter.stop();
    }

    /**
     * Same as prepareGamingPause except that no view code is posted. The overlay appears when
     * onResume posts the pause adapter's code.
     */
    private synchronized void preparePause()
    {
        IGameAdapter main = getMainView(currentAdapter);

        if (isGamingView(main.id))
        {
            main.onPause();
            _pauseAdapter.setNext(main);
            _pauseAdapter.init();
            synchronized (menuLock)
            {
                currentAdapter = _pauseAdapter;

            }
        }
    }

    /**
     * Pauses the running game and makes the pause adapter current, wrapping that game. Non-gaming
     * screens are left alone.
     */
    private synchronized void prepareGamingPause()
    {
        IGameAdapter main = getMainView(currentAdapter);

        if (isGamingView(main.id))
        {
            main.onPause();
            _pauseAdapter.setNext(main);
            _pauseAdapter.init();
            synchronized (menuLock)
            {
                currentAdapter = _pauseAdapter;
            }

            menuChanged(_pauseAdapter.id);

        }
    }

    /**
     * Runs on the render thread from onSurfaceCreated. The loading adapter gets the new GL context
     * and the screen to return to; finishLoading restores that screen afterwards.
     */
    private synchronized void prepareLoading(GL10 gl)
    {
        IGameAdapter loadFor = getViewForLoading(currentAdapter);

        if (loadFor == null)
        {
            loadFor = coverMenu;
        }
        _loadingAdapter.setNext(loadFor);
        _loadingAdapter.onGLCreate(gl, getResources());
        currentAdapter = _loadingAdapter;

    }

    /**
     * A pause screen is kept as it is, so loading returns to the pause overlay; other wrappers are
     * unwrapped. For example, loading wrapping pause wrapping classic yields that pause adapter,
     * while a plain main view is returned unchanged.
     */
    private IGameAdapter getViewForLoading(IGameAdapter adapter)
    {
        IGameAdapter loadfor = adapter;
        if (loadfor == null)
        {
            loadfor = coverMenu;
        } else if (isMainView(loadfor.id)||loadfor.id==Menu._pause)
        {

        } else
        {
            loadfor = getMainView(loadfor);
        }
        return loadfor;
    }

    /**
     * If the view is a wrapper (pause or loading), returns the main view it wraps; otherwise the view itself.
     */
    private IGameAdapter getMainView(IGameAdapter adapter)
    {
        // For example, loading → pause → zen resolves through the recursive call to zen, while
        // loading → loading resolves to the cover.
        IGameAdapter next = adapter;
        if (next == null)
        {
            next = coverMenu;
        } else if (isMainView(next.id))
        {

        } else
        {
            // Any id that is not a main view is treated as an AdapterWrapper here. Wrappers other
            // than pause or loading fall to the default branch and yield the cover.
            next = ((AdapterWrapper) next).getNext();
            switch (adapter.id)
            {
                case Menu._pause:
                    if(next==null||!isMainView(next.id))
                        next = coverMenu;
                    break;
                case Menu._loading:
                    if (next == null)
                    {
                        next = coverMenu;
                    } else if (!isMainView(next.id))
                    {
                        if (next.id == Menu._pause)
                        {
                            next = getMainView(next);
                        }else
                        {
                            next = coverMenu;
                        }
                    } else
                    {

                    }
                    break;


                default:
                    next = coverMenu;

                    break;
            }
        }

        return next;
    }

    /**
     * Pause and loading are excluded because they only wrap another screen.
     */
    private boolean isMainView(int id)
    {
        switch (id)
        {
            case Menu._task:
            case Menu._classgame:
            case Menu._zengaming:
            case Menu._cover:
            case Menu._pipeline:
            case Menu._start:
            case Menu._gameover:
                return true;
            default:
                return false;

        }
    }

    /**
     * The four playable modes, which are the only screens paused on back press or when the
     * activity is paused.
     */
    private boolean isGamingView(int id)
    {
        switch (id)
        {
            case Menu._task:
            case Menu._classgame:
            case Menu._zengaming:
            case Menu._pipeline:
                return true;
            default:
                return false;

        }
    }

    /**
     * Posts the current screen's view code again so the overlays match it, for example
     * IN_PAUSE_VIEW when the pause adapter is current. Games are not resumed here; they stay
     * behind the pause screen until resume is tapped.
     */
    @Override
    protected void onResume()
    {
        super.onResume();

        IGameAdapter current = currentAdapter;
        if (current != null)
        {
            assureMenuStart(current);

            menuChanged(current.id);
        }

        soundAdapter.start();

        _glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);


    }

    private void showPause()
    {
        paseView.setVisibility(View.VISIBLE);
    }

    private void hidePause()
    {
        paseView.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (gamecontext != null)
        {
            gamecontext.release();
        }
        SoundAdapter.releaseInstance();
    }

    private void saveGame()
    {
    }

    /**
     * Makes the chosen mode current, first loading the stored high score into it.
     */
    public void startGameAdapter(int startMode)
    {
        switch (startMode)
        {
            case Menu._task:
                // Upgrades the task adapter once the stage reached is 10 or more, so the player
                // leaves the helper version without restarting the app.
                if (taskAdapter.getStage() + 1 >= 10 && (taskAdapter instanceof TaskHelperAdapter))
                    taskAdapter = new TaskGameAdapter(gamecontext);
                changeAdapter(taskAdapter);
                break;
            case Menu._classgame:
                setHighScore(gameAdapter, "class_highscore");
                changeAdapter(gameAdapter);
                break;
            case Menu._zengaming:
                setHighScore(zengameAdapter, "zen_highscore");
                changeAdapter(zengameAdapter);
                break;
            case Menu._pipeline:
                // highScore is read after setHighScore, so it already includes the stored value.
                // For example, a stored 100 triggers the switch to PipelineGameAdapter, and the
                // value is copied into the new adapter.
                setHighScore(pipelineAdapter, "pipeline_highscore");
                int highScore=pipelineAdapter.getHighScore();
                if (highScore >= 100&&(pipelineAdapter instanceof PipelineHelperAdapter))
                {
                    pipelineAdapter = new PipelineGameAdapter(gamecontext);
                    pipelineAdapter.setHighScore(highScore);
                }

                changeAdapter(pipelineAdapter);
                break;
        }
    }

    /**
     * Uses the larger of the adapter's current score and the stored one. For example, stored 120
     * and current 90 gives 120; stored 50 and current 70 gives 70.
     */
    private void setHighScore(AbstractGameAdapter adapter, String prekey)
    {
        int webhighscore = PrefferHelper.getPreffer(this, prekey, 0);
        if (adapter.getScore() > webhighscore)
            adapter.setHighScore(adapter.getScore());
        else
            adapter.setHighScore(webhighscore);
    }

    /**
     * Records the finished game's result and switches to the game-over screen, then shows an
     * interstitial.
     */
    public void startGameoverAdapter(int previousGame)
    {
        gameoverMenu.setNewRecord(false);

        // Classic values are the defaults, so an unknown mode is scored as classic.
        String preffKey = "class_highscore";
        int score = gameAdapter.getScore();
        switch (previousGame)
        {
            case Menu._classgame:
                preffKey = "class_highscore";
                score = gameAdapter.getScore();
                break;
            case Menu._zengaming:
                preffKey = "zen_highscore";
                score = zengameAdapter.getScore();
                break;
            case Menu._task:
                preffKey = "task_maxstage";
                // Task mode reports the number of stages reached, that is stage index plus one.
                score = taskAdapter.getStage() + 1;
                break;
            case Menu._pipeline:
                preffKey = "pipeline_highscore";
                score = pipelineAdapter.getScore();
                break;
        }

        // prevHighScore is read before any overwrite, so best score shows the old record. For
        // example, stored 50 and score 72 sets the new-record flag, stores 72 and shows 50 as
        // best.
        int prevHighScore = PrefferHelper.getPreffer(this, preffKey, 0);
        if (score > prevHighScore)
        {
            gameoverMenu.setNewRecord(true);
            PrefferHelper.putPreffer(this, preffKey, score);
        }
        gameoverMenu.setScore(score);
        gameoverMenu.setBestScore(prevHighScore);
        gameoverMenu.setPreviousMenu(previousGame);
        // The current time serves as a per-game-over key, which saveNewScore uses to save each
        // result once.
        gameoverMenu.setRecordKey(System.currentTimeMillis());
        gameoverMenu.showSubmit();
        saveNewScore();

        changeAdapter(gameoverMenu);
        Interstitial.showInterstitial();
    }

    /**
     * Runs both view codes posted by menuChanged and game events posted through the handler. Java
     * rejects duplicate case labels, so every constant here must be distinct. It always returns
     * false.
     */
    @Override
    protected boolean handleMessage(Message msg)
    {
        switch (msg.what)
        {
            // Once the pause screen has drawn, continuous rendering stops, leaving the frozen
            // frame on screen.
            case PAUSEVIEW_FIRSTRENDER:
                _glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
                break;

            // The cover shows all three option buttons and hides the name entry.
            case IN_COVER_VIEW:

                userNameText.clearFocus();
                optionView.setVisibility(View.VISIBLE);
                buttonShare.setVisibility(View.VISIBLE);
                buttonShake.setVisibility(View.VISIBLE);
                buttonSound.setVisibility(View.VISIBLE);
                nameView.setVisibility(View.INVISIBLE);
                showAds();
                break;

            case IN_MODESELECT_VIEW:
                optionView.setVisibility(View.GONE);
                nameView.setVisibility(View.INVISIBLE);
                showAds();
                break;
            // Sound stops while paused, and onClick restarts it when the overlay is left.
            case IN_PAUSE_VIEW:

                optionView.setVisibility(View.GONE);
                nameView.setVisibility(View.INVISIBLE);
                soundAdapter.stop();
                showPause();
                showAds();
                break;
            case IN_GAMING_VIEW:
                userNameText.clearFocus();
                optionView.setVisibility(View.GONE);
                nameView.setVisibility(View.INVISIBLE);
                hideAds();

                break;
            case IN_LOADING_VIEW:
                optionView.setVisibility(View.GONE);
                nameView.setVisibility(View.INVISIBLE);
                hidePause();
                showAds();
                break;
            // Game over keeps only share among the option buttons and shows the name entry view.
            case IN_GAMEOVER_VIEW:
                optionView.setVisibility(View.VISIBLE);
                buttonShare.setVisibility(View.VISIBLE);
                buttonShake.setVisibility(View.INVISIBLE);
                buttonSound.setVisibility(View.INVISIBLE);
                nameView.setVisibility(View.VISIBLE);
                showAds();
                break;
            // Posted from game code to pause with the overlay, as the back key does.
            case GAMEING_PAUSE:
                prepareGamingPause();

                break;
            case Menu._classgame:
                startGameAdapter(Menu._classgame);
                break;
            case Menu._zengaming:
                startGameAdapter(Menu._zengaming);
                break;
            case Menu._task:
                startGameAdapter(Menu._task);
                break;
            case Menu._pipeline:
                startGameAdapter(Menu._pipeline);
                break;
            // Retry starts the mode that produced the game-over screen.
            case Menu.gameover.retry:
                startGameAdapter(gameoverMenu.getPreviousMenu());
                break;
            case Menu.cover.start:
                changeAdapter(startMenu);
                break;
            case Menu.gameover.highscore:
                gameoverHighScore();
                break;
            case Menu.cover.highscore:
                showHighScore();
                break;
            case GAMEING_SAVEUSER:
                userNameText.clearFocus();
                break;
            case Menu.cover.more:
                moreGames();
                break;
            // Background music is ended before each game-over screen is set up.
            case Menu.pipeline.gameover: // pipeline game over
            {
                soundAdapter.endBackground();

                startGameoverAdapter(Menu._pipeline);
                break;
            }
            case Menu.gaming.gameover: // classic game over
            {
                soundAdapter.endBackground();

                startGameoverAdapter(Menu._classgame);
                break;
            }
            case Menu.zengaming.gameover: // zen game over
                soundAdapter.endBackground();

                startGameoverAdapter(Menu._zengaming);
                break;
            case Menu.task.gameover: // task game over
                soundAdapter.endBackground();

                startGameoverAdapter(Menu._task);
                break;
            // A bomb slice triggers both a perspective shake and the vibration, which the "Shake"
            // setting can turn off.
            case Menu.gaming.slice_bomb:
                perspective.qiuck(60);
                starVibrate();
                break;
            // Game-over quake calls qiuck with 0 and plays the game-over sound.
            case Menu.gaming.gameover_quake:
                perspective.qiuck(0);
                soundAdapter.playEffect(SoundAdapter.GAMEOVER_MUSIC);
                break;
            case Menu.gameover.moregames:
                moreGames();
                break;
            case Menu.gameover.submit:
                submitScore();

                break;
        }
        return false;
    }

    private void submitScore()
    {

    }

    private void showHighScore()
    {

    }

    private void gameoverHighScore()
    {

    }

    /**
     * Record key of the last score handed to the name field, so that the same result is not saved
     * twice.
     */
    private volatile long lastRecord;

    /**
     * For example, when two game-overs carry keys 1000 and 1000 the second is skipped, while a new
     * key 2000 is saved with its mapped client mode.
     */
    private void saveNewScore()
    {
        long key=gameoverMenu.getRecordKey();
        if (key!=lastRecord)
        {
            lastRecord=key;
            userNameText.saveScore(gameoverMenu.getScore(), getClientGameMode(gameoverMenu
                    .getPreviousMenu()));
        }
    }

    public void moreGames()
    {
    }

    /**
     * Starts the looping bomb sound and returns its stream id, which stopBuring takes to end it.
     */
    public static int playBuring()
    {

        return soundAdapter.loopEffect(SoundAdapter.BOMB_BURING);
    }

    public static void stopBuring(int streamid)
    {
        soundAdapter.stopEffect(streamid);
    }

    private void hideAds()
    {
        adArea.setVisibility(View.INVISIBLE);

    }

    private void showAds()
    {
        adArea.setVisibility(View.VISIBLE);
    }

    /**
     * Falls back to the cover when the replay reports itself unavailable.
     */
    public synchronized void startFromReplay()
    {
        if (!gameReplay.avaiable)
            changeAdapter(coverMenu);
    }

    private GameReplay gameReplay;

    public void translate(GameReplay replay)
    {
    }

    /**
     * Handles the share button and the three pause-overlay buttons. The steps after the switch run
     * only for the pause buttons, because share returns early.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case com.tordarel.cutting.game.R.id.share_bt:
                showShare();
                return;
            case com.tordarel.cutting.game.R.id.pauseview_menu:
            {
                // currentAdapter is pointed at the unwrapped game first, so changeAdapter moves
                // from the game, not from the pause wrapper, to the cover, pausing and stopping
                // the game on the way.
                IGameAdapter next = getMainView(_pauseAdapter);
                next.onStop();
                coverMenu.onStart();
                coverMenu.onResume();
                synchronized (menuLock)
                {
                    currentAdapter = next;
                }
                changeAdapter(coverMenu);
                break;
            }
            case com.tordarel.cutting.game.R.id.pauseview_resume:
            {
                // The game has the same id as next, so changeAdapter only swaps the reference and
                // posts IN_GAMING_VIEW; resuming is done here.
                IGameAdapter next = getMainView(_pauseAdapter);

                next.onResume();
                synchronized (menuLock)
                {
                    currentAdapter = next;
                }
                changeAdapter(next);
                break;
            }
            case com.tordarel.cutting.game.R.id.pauseview_retry:
            {
                // Stopping and then starting the same adapter restarts the mode from scratch.
                IGameAdapter next = getMainView(_pauseAdapter);
                next.onStop();
                next.onStart();

                next.onResume();
                synchronized (menuLock)
                {
                    currentAdapter = next;
                }
                changeAdapter(next);
                break;
            }
        }
        // Leaving the overlay hides it, restarts sound and returns to continuous rendering.
        hidePause();
        soundAdapter.start();
        _glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
    }

    private void showShare()
    {
        ShareAppInfo info=getShareAppInfo();
        ShareUtil.share(this, info.score, info.mode, info.type,info.path);
    }

    class ShareAppInfo
    {
        ShareMsgType type;
        String score;
        String mode;
        String path ;

    }

    /**
     * The picture path is always filled. The score fields are filled only while the game-over
     * screen is current; otherwise the type is Empty and score and mode stay null.
     */
    private ShareAppInfo getShareAppInfo()
    {
        ShareAppInfo info = new ShareAppInfo();
        info.path= ShareFileUtil.getShareFileFromAsset(this,SHARE_PICTURE);
        if(gameoverMenu!=currentAdapter)
            info.type= ShareMsgType.Empty;
        else
        {
                int gamemode = gameoverMenu.getPreviousMenu();
                // Task results are shown as a count: a score of 1 gives "1 task" and 3 gives "3
                // tasks".
                if (gamemode==Menu._task) {
                    info.mode=FruitCutApp._modeTitles[FruitCutApp.MODE_TASK]+" Mode";
                    int taskCount = gameoverMenu.getScore();
                    info.score=taskCount+((taskCount == 1) ? " task" : " tasks");
                    info.type= ShareMsgType.LevelMode;
                } else {
                    info.mode=FruitCutApp._modeTitles[getClientGameMode(gamemode)]+" Mode";
                    info.score=String.valueOf( gameoverMenu.getScore());
                    info.type= ShareMsgType.ScoreMode;
                }

        }
        return info;
    }

    /**
     * Squared length, so callers can compare with squared thresholds without a square root. For
     * example, (3, 4) gives 25.
     */
    public double getDistanceSqur(float fx, float fy)
    {
        return Math.pow(fx, 2) + Math.pow(fy, 2);
    }

    /**
     * Back walks one level up: from a game it opens the pause screen, from mode select or game
     * over it returns to the cover, and from the cover it closes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result = true;
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
            {
                IGameAdapter current = currentAdapter;
                if (current != null)
                {
                    switch (current.id)
                    {
                        // While paused, back is consumed and does nothing; the overlay buttons are
                        // the only way out.
                        case Menu._pause:
                            break;
                        case Menu._zengaming:
                        case Menu._classgame:
                        case Menu._task:
                        case Menu._pipeline:
                            prepareGamingPause();
                            break;
                        case Menu._start:
                            changeAdapter(coverMenu);
                            break;
                        case Menu._cover:
                            finishGame();
                            break;
                        case Menu._gameover:
                            changeAdapter(coverMenu);
                            break;
                        default:
                            result = super.onKeyDown(keyCode, event);
                            break;
                    }
                }else
                {
                    result = super.onKeyDown(keyCode, event);
                }
                break;
            }

            // Search and menu keys are consumed without effect.
            case KeyEvent.KEYCODE_SEARCH:
            case KeyEvent.KEYCODE_MENU:
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;

    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        IGameAdapter current=currentAdapter;
        // Only main views, or no adapter yet, receive touches. While pause or loading is current,
        // just lastX and lastY are tracked.
        if (current==null||isMainView(current.id))
        {

            float x;
            float y;
            IGameAdapter adapter = currentAdapter;

        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // Converts to logical units with the origin at screen centre and y pointing up.
                // For example, with scale 2 and half sizes 400 and 240, pixel (1000, 200) becomes
                // (100, 140).
                lastX = event.getX() / scalex - halfScreenW;
                lastY = -event.getY() / scaley + halfScreenH;

                if (adapter != null)
                {

                    adapter.touched(lastX, lastY,
                            MotionEvent.ACTION_DOWN);
                }

                break;
            case MotionEvent.ACTION_MOVE:
                x = event.getX() / scalex - halfScreenW;
                y = -event.getY() / scaley + halfScreenH;
                // addTouchPoint moves lastX and lastY to the new point only when it accepts the
                // step, so touched receives either that point or the previous position.
                addTouchPoint(x, y);

                if (adapter != null)
                {
                    adapter.touched(lastX, lastY, MotionEvent.ACTION_MOVE);
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastX = event.getX() / scalex - halfScreenW;
                lastY = -event.getY() / scaley + halfScreenH;

                if (adapter != null)
                {
                    adapter.touched(lastX, lastY,
                            MotionEvent.ACTION_UP);
                }
                break;

            default:

                break;
        }


        }
        // Always runs, so the next event's step is measured from this event's position.
        lastX = event.getX() / scalex - halfScreenW;
        lastY = -event.getY() / scaley + halfScreenH;
        // Returning true keeps the rest of the gesture coming to this listener.
        return true;
    }

    /**
     * Turns a touch step into a stroke segment: short steps are dropped, the step's angle picks a
     * swipe sound, and the segment is handed to gamecontext.
     */
    public synchronized void addTouchPoint(float x, float y)
    {
        float disx = x - lastX;
        float disy = y - lastY;
        double distsqur = getDistanceSqur(disx, disy);
        // Steps shorter than 8 units are ignored. For example, (5, 5) gives 50, below 64, so
        // nothing happens.
        if (distsqur >= 8 * 8)
        {

            double dist = Math.sqrt(distsqur);
            double radius = MathUtil.getRotateDegreeP(dist, disx, disy);
            int playSound = -1;
            // A slow segment under 20 units plays no sound and resets the speed flag.
            if (dist < 20.0)
            {
                wieldHighSpeed = false;
                lastRadius = radius;
            } else
            {

                // Angle between this segment and the previous one, compared with reverseAngle. For
                // example, a 90° turn exceeds 60° and picks a reverse sound, high when the segment
                // is longer than 60 units.
                double intersec = MathUtil.getIntersecAngleRd(radius, lastRadius);
                // Already moving fast and not reversing leaves playSound at -1, so a long straight
                // swipe sounds only at its start.
                if (wieldHighSpeed)
                {
                    if (Math.abs(intersec) > reverseAngle)
                    {
                        if (dist > 60.0)
                        {
                            playSound = SoundAdapter.WIELD_REVERSE_HIGH;
                        } else
                        {
                            playSound = SoundAdapter.WIELD_REVERSE_MIDDLE;
                        }

                    }
                } else
                {
                    if (Math.abs(intersec) > reverseAngle)
                    {

                        if (dist > 60.0)
                        {
                            playSound = SoundAdapter.WIELD_REVERSE_HIGH;
                        } else
                        {
                            playSound = SoundAdapter.WIELD_REVERSE_MIDDLE;
                        }
                    } else
                    {
                        if (dist > 60.0)
                            playSound = SoundAdapter.WIELD_NORMAL_HIGH;
                        else
                            playSound = SoundAdapter.WIELD_NORMAL_MIDDLE;

                    }

                }
                wieldHighSpeed = true;
                lastRadius = radius;

            }
            if (playSound != -1)
            {
                // No sound is played while the touch layer refuses new touches, but the point is
                // still passed on below.
                if (!gamecontext.touchLayer.disableNewTouch)
                    soundAdapter.playEffect(playSound);
            }

            // The segment angle is passed both as it is and converted to degrees, together with
            // its length and deltas.
            gamecontext.addTouchPoint(x, y, (float) dist, disx, disy,
                    (float) Math.toDegrees(radius), (float) radius);
            lastX = x;
            lastY = y;
        }
    }

    private void finishGame()
    {
        finish();

    }

    /**
     * Called on the render thread. currentAdapter is read once, so the whole frame uses one
     * adapter even if another thread swaps it meanwhile.
     */
    @Override
    public void onDrawFrame(GL10 gl10)
    {
        IGameAdapter tempAdapter = currentAdapter;
        if (tempAdapter != null)
        {
            sleepFixedTime();

                // The depth buffer is cleared and an orthographic view is set up every frame,
                // before any drawing.
                perspective.gl.glClearDepthf(1.0f);
                perspective.gl.glClear(GL10.GL_DEPTH_BUFFER_BIT);
                perspective.viewOrtho(GameConstant.screenWidth,
                        GameConstant.screenHeight);

            // A paused adapter is still drawn each frame but neither updated nor given preDrawing,
            // so its scene stays frozen.
            if (!tempAdapter.isPaused())
            {
                perspective.preDrawing(gamecontext, gl10);
                tempAdapter.preUpdate(gamecontext);
                tempAdapter.updateModel(gamecontext);

                tempAdapter.onDrawFrame(perspective);

            } else
            {

                tempAdapter.onDrawFrame(perspective);
            }

        }
    }

    /**
     * Maps a menu id to the mode index used for titles and saved scores. Zen maps to MODE_TIME,
     * and any unlisted id maps to MODE_CLASSIC.
     */
    private int getClientGameMode(int menumode)
    {
        int clientmode = FruitCutApp.MODE_CLASSIC;
        switch (menumode)
        {
            case Menu._classgame:
                clientmode = FruitCutApp.MODE_CLASSIC;
                break;
            case Menu._zengaming:
                clientmode = FruitCutApp.MODE_TIME;
                break;
            case Menu._pipeline:
                clientmode = FruitCutApp.MODE_PIPELINE;
                break;
            case Menu._task:
                clientmode = FruitCutApp.MODE_TASK;
                break;
        }
        return clientmode;
    }

    /**
     * Touch scale is recomputed from the real surface size. For example, a 1600-pixel-wide surface
     * over a logical width of 800 gives scalex 2.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height)
    {

        perspective.gl = gl;
        perspective.viewPort(gl, width, height);
        GameSettings.onChange(width, height);
        scalex = (float) width / GameSettings.screenWidth;
        scaley = (float) height / GameSettings.screenHeight;
    }

    /**
     * A new GL context has no textures, so the loading overlay is posted and the current screen is
     * wrapped by the loading adapter until they are reloaded.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config)
    {

        perspective.gl = gl;
        perspective.setupView(gl, GameConstant.screenWidth,
                GameConstant.screenHeight);
        menuChanged(Menu._loading);
        prepareLoading(gl);

    }

    @Override
    public boolean loadingGL()
    {
        return perspective.loadTextures(getResources());

    }

    /**
     * Saves each toggle at once. A sound change also swaps the sound manager, while the shake
     * setting is read on each vibration.
     */
    @Override
    public void onChange(View bt, boolean state)
    {
        switch (bt.getId())
        {
            case com.tordarel.cutting.game.R.id.music_bt:
                PrefferHelper.putPreffer(this,
                        "sound", state);
                refleshSound();
                break;
            case com.tordarel.cutting.game.R.id.shake_bt:
                PrefferHelper.putPreffer(this, "Shake", state);
                break;
        }
    }

    /**
     * Called when loading ends, with the wrapper that finished as the first argument and the
     * screen it was restoring as the second. Any unexpected pairing falls back to the cover.
     */
    @Override
    public void finishLoading(IGameAdapter loadingfor, IGameAdapter loadfor)
    {
        // With nothing to restore, the cover becomes current and is started, without a resume or a
        // view-code post.
        if (loadfor == null)
        {
            synchronized (menuLock)
            {
                currentAdapter = coverMenu;
                coverMenu.onStart();
            }

        } else
        {
            // Only the pause and loading wrappers may hand over a screen. Pause must not hand back
            // another wrapper, and any other first argument goes to the cover.
            switch (loadingfor.id)
            {
                case Menu._pause:
                    if (loadfor.id == Menu._loading || loadfor.id == Menu._pause)
                    {
                        gotoCover();
                        return;
                    }
                    break;
                case Menu._loading:
                    break;
                default:
                    gotoCover();
                    return;
            }
            // A screen that is itself still a loading wrapper cannot be shown, so the cover is
            // used instead.
            if (loadfor.id == Menu._loading)
                gotoCover();
            else
            {
                assureMenuStart(loadfor);
                synchronized (menuLock)
                {
                    currentAdapter = loadfor;
                }
                menuChanged(loadfor.id);
            }
        }
    }

    /**
     * Starts and resumes only the non-gaming screens. Games restored after loading or resume stay
     * paused until the player resumes them.
     */
    private void assureMenuStart(IGameAdapter loadfor)
    {
        int shouldstart = loadfor.id;
        if (shouldstart == Menu._gameover || shouldstart == Menu._start
                || shouldstart == Menu._cover)
        {
            loadfor.onStart();
            loadfor.onResume();
        }
    }

    /**
     * Makes the cover current without pausing or stopping the previous adapter, then starts and
     * resumes the cover and posts its view code.
     */
    private void gotoCover()
    {
        synchronized (menuLock)
        {
            currentAdapter = coverMenu;
        }
        coverMenu.onStart();
        coverMenu.onResume();
        menuChanged(coverMenu.id);
    }

    /**
     * @return the gamecontext
     */
    public GameContext getGamecontext()
    {
        return gamecontext;
    }


    /**
     * Lets the pause screen ask, through the handler, for rendering to drop to when-dirty after
     * its first frame.
     */
    public void noticeShowPause()
    {
        sendMessage(PAUSEVIEW_FIRSTRENDER);
    }

    /**
     * A null name just hides the submit control. Otherwise it is hidden only when changeUserName
     * returns true, so a rejected name leaves the field open.
     */
    @Override
    public void OnSubmit(String username)
    {
        if(username==null)
        {
            gameoverMenu.hideSubmit();
            return;
        }
        if(userNameText.changeUserName(username))
        {
            gameoverMenu.hideSubmit();
        }
    }


    /**
     * Re-applies the current screen's start state and overlays, as onResume does.
     */
    @Override
    public void OnBackPressed()
    {
        IGameAdapter current = currentAdapter;
        if (current != null)
        {
            assureMenuStart(current);
            menuChanged(current.id);
        }
    }



    @Override
    protected Dialog onCreateDialog(int id) {
        return super.onCreateDialog(id);
    }

    /**
     * Fetches remote settings with a cache of 3600 seconds, or 10 seconds in developer mode. On
     * success it stores the share link and, when an update is flagged and the remote version name
     * differs from the installed one, prompts for an update.
     */
    private void remoteConfig() {
        // Local and final so the anonymous completion listener can capture it.
        final FirebaseRemoteConfig mFireBaseRemoteConfig;

        long cacheExpiration = 3600; // 1 hour in seconds.
        mFireBaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();

        mFireBaseRemoteConfig.setConfigSettings(configSettings);
        if (mFireBaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 10;
        }

        mFireBaseRemoteConfig.fetch(cacheExpiration).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    // After config data is successfully fetched, it must be activated before newly fetched values are returned.
                    mFireBaseRemoteConfig.activateFetched();

                    final boolean isFromPlayStore = mFireBaseRemoteConfig.getBoolean("isfromplaystore");
                    boolean isAppUpdateAvailable = mFireBaseRemoteConfig.getBoolean("app_update_key");
                    String version = mFireBaseRemoteConfig.getString("app_version_name");
                    final String updateUrl = mFireBaseRemoteConfig.getString("updateurl");
                    String shareLink = mFireBaseRemoteConfig.getString("sharelink");

                    PrefferHelper.setShareLink(FruitCutActivity.this  , shareLink);
                    if (isAppUpdateAvailable) {
                        try {
                            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                            String versionName = pInfo.versionName;
                            // The version match ignores case. Any version name that differs counts
                            // as needing an update, including an older one.
                            if (!version.equalsIgnoreCase(versionName)) {
                                // The prompt is posted to the UI thread because it creates and
                                // shows a dialog.
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        updateNotify(isFromPlayStore , updateUrl);
                                    }
                                });
                            }

                        } catch (Exception e) {
                        }

                    }
                }
            }
        });
    }

    /**
     * Prompts only after the app has been opened more than three times, with a dialog that can't
     * be dismissed by tapping outside it.
     */
    private void updateNotify(final boolean fromPlayStore, final String updateUrl) {
        if (PrefferHelper.getAppOpenCount(this) > 3) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("Update Available");
            alertDialogBuilder.setMessage("Please update app inorder to get best experience.");
            alertDialogBuilder.setCancelable(false)
                    .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            // Store links go through OpenPlayStore; any other URL opens in a
                            // browser through a VIEW intent.
                            if(fromPlayStore) {
                                new OpenPlayStore(FruitCutActivity.this).execute(updateUrl);
                            }else {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
                                startActivity(browserIntent);
                            }

                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog updateDialog = alertDialogBuilder.create();
            updateDialog.show();

        }
    }
}
