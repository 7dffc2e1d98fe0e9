/*
 * Persistent playback history record, stored through DataStore with one row per playback address
 * (href). addHistory turns a media object, another record or any other object into a record
 * stamped with the current time. It then either updates the stored row with the same href or saves
 * a new one. getAllDatas returns all rows newest first, and the delete helpers remove one row or
 * every row.
 */
package com.eldarix.audio.all;

import android.content.Context;
import android.support.annotation.Keep;

import com.valsavia.anjila.wechat.DataStore;
import com.valsavia.anjila.wechat.DbColumn;
import com.valsavia.anjila.wechat.DbTable;
import com.valsavia.anjila.wechat.FileUtils;
import com.valsavia.anjila.wechat.SerialVersionUid;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@DbTable(name="history_video")
@Keep
public class AudioHistoryVO implements Serializable {

	@SerialVersionUid
    private static final long serialVersionUID = 1L;

    /**
     * Row id column. addHistory updates the record read back from the store, which carries this
     * id, rather than the freshly built one.
     */
    @DbColumn(name="id")
    private int id;
    // 播放地址
    private String href;
    // 播放记录文字名
    private String name;
    // 缩略图
    private String imgSrc;
    // 最近访问的时间
    private long last_access_time;
    // 最近访问时间的格式化文本
    private String updateDuration;
    /**
     * Set only through setIntroInfo; no constructor assigns it.
     */
    private String introInfo;

	/**
	 * 0 for media objects, unknown data and the string constructors; copied when the record is
	 * built from another record.
	 */
	private int videoType;

    /**
     * 删除播放记录
     */
    public static void deleteHistory(AudioHistoryVO history,Context context){
    	DataStore store = DataStore.getInstance(context);
    	store.delete(history);
    }
    
    /**
     * 删除所有的播放记录
     */
    public static void deleteAllHistory(Context context){
    	DataStore store = DataStore.getInstance(context);
    	store.deleteAll(AudioHistoryVO.class);
    }
    
    public static AudioHistoryVO addHistory(Object data,Context context){
    	AudioHistoryVO vo= new AudioHistoryVO(data);
    	DataStore store = DataStore.getInstance(context);
    	String href = vo.getHref();
    	// 转义双引号，避免路径破坏查询条件
    	List<AudioHistoryVO> lstExist = store.query(AudioHistoryVO.class, " href=\""+(href == null ? null : href.replace("\"", "\"\""))+"\"");
    	if(lstExist!=null&&!lstExist.isEmpty()){
    		// Only the first match is updated. Its id and href are kept, and the other fields take
    		// the new values, including the fresh access time that moves it to the top of
    		// getAllDatas.
    		AudioHistoryVO oldVO = lstExist.get(0);
    		oldVO.setName(vo.getName());
    		oldVO.setImgSrc(vo.getImgSrc());
    		oldVO.setUpdateDuration(vo.getUpdateDuration());
    		oldVO.setIntroInfo(vo.getIntroInfo());
			oldVO.setLast_access_time(vo.getLast_access_time());
			oldVO.setVideoType(vo.getVideoType());
    		store.update(oldVO);
			vo = oldVO;
		}else{
    		// No record with this href exists yet, so the new one is inserted.
    		store.save(vo);
		}
    	return vo;
    }
    
    public static List<AudioHistoryVO> getAllDatas(Context context){
    	DataStore store = DataStore.getInstance(context);
    	// Sorted on last_access_time descending, which is the order the history list shows.
    	List<AudioHistoryVO> dataList = store.queryAll(AudioHistoryVO.class, " last_access_time desc");
    	return dataList;
    }
    
    public AudioHistoryVO(){
    	super();
    }
    
    public AudioHistoryVO(Object data){
    	super();
    	// POMediaVO supplies path, title and thumbnail path. Any other object that is not a record
    	// keeps href and imgSrc null and gets a name built from the current time in milliseconds.
    	if(data instanceof POMediaVO){
    		final POMediaVO po = (POMediaVO)data;
    		this.href = po.path;
    		this.name = po.title;
    		this.imgSrc = po.thumb_path;
    		this.setVideoType(0);
    	}else if(data instanceof AudioHistoryVO){
    		final AudioHistoryVO vo = (AudioHistoryVO)data;
    		this.href = vo.getHref();
    		this.name = vo.getName();
    		this.imgSrc = vo.getImgSrc();
    		this.setVideoType(vo.getVideoType());
    	}else{
			//未知类型
			this.name = "播放记录_"+System.currentTimeMillis();
			this.setVideoType(0);
		}
    	// Every branch stamps the current time and stores it formatted as year/month/day
    	// hour:minute on a 24-hour clock.
    	last_access_time = System.currentTimeMillis();
		updateDuration = new SimpleDateFormat("yyyy/MM/dd HH:mm",Locale.CANADA).format(new Date(last_access_time));
    }
    
    public AudioHistoryVO(String href,String name,String imgSrc){
    	super();
    	this.href = href;
    	this.name = name;
    	this.imgSrc = imgSrc;
    	last_access_time = System.currentTimeMillis();
    	updateDuration = new SimpleDateFormat("yyyy/MM/dd HH:mm",Locale.CANADA).format(new Date(last_access_time));
		this.setVideoType(0);
    }
    
    public AudioHistoryVO(String href,String name){
    	this(href,name,null);
    }
    
    /**
     * The name is taken from the href by FileUtils.getFileName.
     */
    public AudioHistoryVO(String href){
    	this(href, FileUtils.getFileName(href), null);
    }

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImgSrc() {
		return imgSrc;
	}

	public void setImgSrc(String imgSrc) {
		this.imgSrc = imgSrc;
	}

	public String getUpdateDuration() {
		return updateDuration;
	}

	public void setUpdateDuration(String updateDuration) {
		this.updateDuration = updateDuration;
	}

	public String getIntroInfo() {
		return introInfo;
	}
	public void setIntroInfo(String introInfo) {
		this.introInfo = introInfo;
	}
	public long getLast_access_time() {
		return last_access_time;
	}
	public void setLast_access_time(long last_access_time) {
		this.last_access_time = last_access_time;
	}

	public int getVideoType() {
		return videoType;
	}

	public void setVideoType(int videoType) {
		this.videoType = videoType;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public String toString() {
		return "VideoHistoryVO [id=" + id + ", href=" + href + ", name=" + name + ", imgSrc=" + imgSrc + ", updateDuration=" + updateDuration
				+ ", introInfo=" + introInfo + ", last_access_time=" + last_access_time + ", videoType=" + videoType + "]";
	}



}
