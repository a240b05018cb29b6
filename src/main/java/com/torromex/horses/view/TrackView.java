/*
 * Shows a race track image and places one horse view and one cloud view per horse along invisible
 * per-lane paths. setRace configures the track and creates the child views on its first call, and
 * on every call maps each horse's distance onto its lane. dispatchDraw builds one PathMeasure per
 * lane on the first draw after the lanes are reset or the size changes, and then resizes the horse
 * views. Until that happens, positions resolve to null. Horses inside the bridge segment move to
 * the over-bridge layer so they draw above the bridge image.
 */
package com.torromex.horses.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torromex.horses.R;
import com.torromex.horses.model.entities.Horse;
import com.torromex.horses.model.entities.Race;
import com.torromex.horses.model.entities.TrackType;

import java.util.HashMap;

public class TrackView extends RelativeLayout {

    private static final String LOG_TAG = TrackView.class.getSimpleName();

    @Bind(R.id.track_image)
    ImageView trackImage;
    @Bind(R.id.track_under_bridge)
    FrameLayout trackUnderBridge;
    @Bind(R.id.bridge_image)
    ImageView bridgeImage;
    @Bind(R.id.track_over_bridge)
    FrameLayout trackOverBridge;

    private Paint paint;
    /**
     * Horse id to lane index, which is also the index into pathsMeasure. Lanes follow the order of
     * horses in the race.
     */
    private HashMap<Integer, Integer> horseIdAndNumberTrack;
    /**
     * Race distance, used to scale a horse's distance into a fraction of its path length.
     */
    private long distance;
    private TrackType trackType;
    /**
     * Null entries until dispatchDraw fills them. isDrawPathMeasure marks them as valid for the
     * current size.
     */
    private PathMeasure[] pathsMeasure;
    private boolean isDrawPathMeasure;
    private HashMap<Integer, HorseView> horseViews;
    private HashMap<Integer,CloudRaceView> clouds;
    /**
     * Bridge segment bounds in track distance. Both stay -1 when the track has no bridge.
     */
    private float beginDistanceSegmentOverBridge;
    private float endDistanceSegmentOverBridge;

    public TrackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = getPaint();
        beginDistanceSegmentOverBridge =-1;
        endDistanceSegmentOverBridge=-1;
        isDrawPathMeasure = false;
        horseViews = new HashMap<>();
        clouds = new HashMap<>();

        // Inflation must come before binding, or the four bound fields would have no views to
        // find.
        inflate(getContext(), R.layout.layout_track_view, this);
        ButterKnife.bind(this);
    }

    public TrackView(Context context) {
        this(context, null);
    }

    public TrackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Setup runs only while trackType is null, so later calls only reposition the existing views.
     * Example bridge bounds: track distance 1000 and segment (0.4, 0.6) give 400 and 600.
     */
    public void setRace(Race race) {
        if (trackType == null) {

            trackType = race.getTrackType();

            trackImage.setImageResource(TrackType.getDrawableIdFromTrack(trackType, race.getWeather(),getContext()));

            if(trackType.getSegmentOverBridge() != null){
                bridgeImage.setImageResource(TrackType.getDrawableBridgeIdFromTrack(trackType,race.getWeather(),getContext()));
            }

            if(trackType.getSegmentOverBridge() != null){
                beginDistanceSegmentOverBridge = trackType.getDistance() * trackType.getSegmentOverBridge().first;
                endDistanceSegmentOverBridge =  trackType.getDistance() * trackType.getSegmentOverBridge().second;
            }
            distance = race.getRaceDistance();

            // Ids are kept in race order so that lane i belongs to the i-th horse.
            int[] horseIds = new int[race.getHorses().size()];
            Horse myHorse=null;

            for (int i = 0; i < race.getHorses().size(); i++) {
                Horse horse = race.getHorses().get(i);
                HorseView horseView = new HorseView(getContext());
                horseView.setHorseId(horse.getId());

                horseView.setColorPosition(race.getColorsPosition().get(horse.getId()));
                horseViews.put(horse.getId(), horseView);

                horseView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                addViewGroupInTrack(horseView,false);
                horseIds[i] = horse.getId();

                if(race.getBet() == null){
                    Log.e(LOG_TAG,"Bet == null");
                }

                if(race.getBet() != null && horse.getId() == race.getBet().getHorseId()) {
                    myHorse = horse;
                }else{
                    cloudOnTrack(horse.getId(),false);
                }
            }

            // The bet horse's cloud is added after every other cloud, so it is the last child of
            // the over-bridge layer and draws on top.
            if(myHorse != null){
                cloudOnTrack(myHorse.getId(),true);
            }

            // Resetting the lanes invalidates the view, so dispatchDraw rebuilds the path
            // measures.
            setCountTrackLinesByHorsesId(horseIds);
        }
            // Runs on every call, including the first one.
            for (int i = 0; i < race.getHorses().size(); i++) {
                Horse horse = race.getHorses().get(i);
                long distance = horse.getDistance();

                //Не нужно запускать лошадей с начального квадрата
                if(distance == 0){
                    distance = 1;
                }
                else if(distance > race.getRaceDistance()){
                    distance=race.getRaceDistance();
                }
                PointF positionNow = getPixelPointFromPercentDistance(horse.getId(),distance);
                // The point one unit behind gives the direction of travel. Both points are null
                // until the path measures exist.
                PointF positionPast = getPixelPointFromPercentDistance(horse.getId(),distance-1);
                HorseView horseView = horseViews.get(horse.getId());
                horseView.setPositionOnDisplay(positionNow,positionPast);

                // Layers switch only on bridge tracks. With bounds 400 and 600, a horse at 500
                // moves over the bridge.
                if(trackType.getSegmentOverBridge() != null) {
                    if (horse.getDistance() > beginDistanceSegmentOverBridge
                       && distance < endDistanceSegmentOverBridge) {

                        addViewGroupInTrack(horseView,true);
                    } else {
                        addViewGroupInTrack(horseView,false);
                    }
                }

                CloudRaceView cloudRaceView = clouds.get(horse.getId());
                cloudRaceView.setPositionOnDisplay(positionNow);
                cloudRaceView.setSpeed(horse.getSpeed());
                // Position is 1-based in the order of the race's horse list.
                cloudRaceView.setPositionHorse(i+1);
            }
    }

    /**
     * Sizes the lane array by horse count. Duplicate ids would keep only the last lane index.
     */
    private void setCountTrackLinesByHorsesId(int... horsesId) {
        pathsMeasure = new PathMeasure[horsesId.length];
        horseIdAndNumberTrack = new HashMap<>();

        for (int i = 0; i < horsesId.length; i++) {
            horseIdAndNumberTrack.put(horsesId[i], i);
        }

        isDrawPathMeasure = false;
        invalidate();
    }

    /**
     * Moves the view only when it is not already in the target layer. It is detached from its
     * current parent first, because a view can have only one parent.
     */
    private void addViewGroupInTrack(ViewGroup viewGroup,boolean isOverBridge){
        if(!isOverBridge){
            if(viewGroup.getParent() != trackUnderBridge) {
                if(viewGroup.getParent() != null){
                    ((ViewManager)viewGroup.getParent()).removeView(viewGroup);
                }
                trackUnderBridge.addView(viewGroup);
            }
        }else{
            if(viewGroup.getParent() != trackOverBridge){
                if(viewGroup.getParent() != null){
                    ((ViewManager)viewGroup.getParent()).removeView(viewGroup);
                }
                trackOverBridge.addView(viewGroup);
            }
        }
    }

    /**
     * Re-adds the view to the same parent, sized from the track image. Example: a width of 1080
     * and a width factor of 12 give 90 px. The view must already have a parent.
     */
    private void changeSizeHorseView(HorseView horseView){

        ViewParent parent = horseView.getParent();
        ((ViewManager)parent).removeView(horseView);

        int width_horse = (int)(getSizeTrackImage().first / trackType.getPercentSizeHorse().first);
        int height_horse = (int)(getSizeTrackImage().second / trackType.getPercentSizeHorse().second);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width_horse, height_horse);
        ((ViewManager) parent).addView(horseView, layoutParams);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The paint is transparent, so drawPath leaves nothing visible. Each path is mainly turned
        // into a PathMeasure in view coordinates.
        if (!isDrawPathMeasure && pathsMeasure!=null) {
            for (int i = 0; i < pathsMeasure.length; i++) {
                Path path = getPath(i);
                canvas.drawPath(path, paint);
                pathsMeasure[i] = new PathMeasure(path, false);
                isDrawPathMeasure = true;
            }
            for (HorseView horseView: horseViews.values()){
                changeSizeHorseView(horseView);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Paths depend on the view size, so they are rebuilt on the next draw.
        isDrawPathMeasure = false;
    }

    private Paint getPaint() {
        if (paint == null) {
            paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(0);
            paint.setAntiAlias(true);
            paint.setColor(ContextCompat.getColor(getContext(),R.color.transparent));
        }
        return paint;
    }

    /**
     * Example: a view 600 high with a 400-high image adds 100 to getY().
     */
    private Path getPath(int indexTrackLines) {
        int width = getSizeTrackImage().first;
        int height = getSizeTrackImage().second;

        float viewY = getY();

        // Center the track image vertically within the view
        if (getHeight() != height) {
            viewY += (getHeight() - height) / 2;
        }
        return trackType.getPath(width, height, viewY, indexTrackLines);
    }

    /**
     * Maps a distance proportionally to arc length. Example: a 2000 px path, race distance 1000
     * and horse distance 250 give the point at 500 px. Returns null when the distance is out of
     * range or the paths are not built yet.
     */
    private PointF getPixelPointFromPercentDistance(int horseId, float distance) {
        PointF pointHorse = null;
        if(!(distance < 0) && !(distance > this.distance) && isDrawPathMeasure) {
            float[] position = new float[]{0f, 0f};
            int positionInPathsMeasure = horseIdAndNumberTrack.get(horseId);
            PathMeasure pathMeasure = pathsMeasure[positionInPathsMeasure];
            pathMeasure.getPosTan(pathMeasure.getLength() / this.distance * distance, position, null);
            pointHorse = new PointF(position[0], position[1]);
        }
        return pointHorse;
    }

    /**
     * Height keeps the drawable's aspect ratio. Example: a width of 1080 with a 2000x1000 drawable
     * gives 540. A drawable must already be set.
     */
    private Pair<Integer, Integer> getSizeTrackImage() {
        int width = getWidth();
        int height = (int) (width / ((float) trackImage.getDrawable().getIntrinsicWidth()
                / trackImage.getDrawable().getIntrinsicHeight()));
        return new Pair<>(width, height);
    }

    /**
     * Clouds always go to the over-bridge layer. A repeated id replaces the stored cloud in the
     * map.
     */
    private void cloudOnTrack(Integer horseId,boolean isMyHorseCloud){
        CloudRaceView cloudRaceView = new CloudRaceView(getContext());
        cloudRaceView.myHorse(isMyHorseCloud);
        clouds.put(horseId,cloudRaceView);
        cloudRaceView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        addViewGroupInTrack(cloudRaceView,true);
    }

    /**
     * Advances the animation of every horse view once per call.
     */
    public void tickTime(){
        for (HorseView horseView: horseViews.values()){
            horseView.animation();
        }
    }
}
