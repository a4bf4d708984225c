/*
 * Renders one questionnaire's questions, fetched from the server, as cards in a scrolling layout,
 * and submits the user's answers. loadDate fetches the question list and picks a builder for each
 * question by its contentType: single choice as a list or picture grid, multiple choice,
 * fill-in-the-blank, free text, or true/false. Choice and true/false answers go into the shared
 * maps mapValue and mapValueJudge as the user taps. Fill-in and free-text answers are read back at
 * submit time from EditTexts, using the view ids stored in mapFillView and mapAnwserTextView.
 * onSubmitClicked checks those maps in turn, getJsonValue builds a JSON array, and submitDate
 * posts it; the server's reply picks a result dialog, and this screen finishes when that dialog
 * returns.
 */
package com.torvevo.huairou.ui.survey;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.google.gson.Gson;
import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.Result;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.ui.survey.adapter.SurveyAnwserCheckBoxAdapter;
import com.torvevo.huairou.ui.survey.adapter.SurveyAnwserSingleGridAdapter;
import com.torvevo.huairou.ui.survey.adapter.SurveyAnwserSingleListAdapter;
import com.torvevo.huairou.ui.survey.bean.SubjectValue;
import com.torvevo.huairou.ui.survey.bean.Value;
import com.torvevo.huairou.ui.survey.dialog.DialogSurveyAwardActivity;
import com.torvevo.huairou.ui.survey.dialog.DialogSurveyScoreActivity;
import com.torvevo.huairou.ui.survey.dialog.DialogSurveyScoreAwardActivity;
import com.torvevo.huairou.ui.survey.dialog.DialogSurveyThanksActivity;
import com.torvevo.huairou.utils.JSONArray;
import com.torvevo.huairou.utils.JSONObject;
import com.torvevo.huairou.utils.JSTool;
import com.torvevo.huairou.view.MyGridView;
import com.torvevo.huairou.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_question_subjects)
public class QuestionSubjectsActivity extends BaseActivity {

	/**
	 * Read from the "id" extra (0 when absent) and sent back with the answers in submitDate.
	 */
	private int contentId;
	/**
	 * Read from the "qid" extra; both the question fetch and the answer upload are keyed by it.
	 */
	private int questionnaireId;
	@ViewInject(R.id.userHeaderText)
	private TextView userHeaderText;
	/**
	 * 自定义的View
	 */
	@ViewInject(R.id.layout_anwser)
	private ViewGroup customLayout;
	@ViewInject(R.id.loading_layout)
	private  RelativeLayout progerss;
	private User user = null;
	/**
	 * Question id to current answer for single and multiple choice. Each builder puts an empty
	 * placeholder here first, so a required question the user never touches still fails on submit.
	 * Insertion order follows display order, so the first failing question in reading order is the
	 * one reported.
	 */
	Map<Integer, SubjectValue> mapValue = new LinkedHashMap<>();
	private LayoutInflater inflater;
	char firstE='A';
	char lastE='Z';
	/**
	 * Holds the char code of 'A', so getUpperChar(0) gives "A" and getUpperChar(2) gives "C".
	 */
	int firstEnglish=firstE;
	/**
	 * initFillText gives each fill-in question a new list instead of clearing this one, because
	 * mapFillView keeps a reference to every earlier list.
	 */
	private List<Integer> customIdListFill=new ArrayList<>();
	/**
	 * Multiplier that gives each question its own block of view ids. Question 7 starts at 105000,
	 * its blanks get 105100, 105101 and so on, and offsets stay far below 15000 so the blocks do
	 * not overlap.
	 */
	int idNumber=15000;
	/**
	 * Question id to the EditText ids of that question's blanks, in blank order.
	 */
	Map<Integer, List<Integer>> mapFillView=new LinkedHashMap<>();
	private List<Integer> customIdListAnwser=new ArrayList<>();
	/**
	 * Content to the id of its free-text EditText. As a HashMap its iteration order is
	 * unspecified, so with several invalid answers the one reported first may not be the first on
	 * screen.
	 */
	Map<Content, Integer> mapAnwserTextView=new HashMap<>();
	/**
	 * True/false answers, using the same placeholder scheme as mapValue.
	 */
	Map<Integer, SubjectValue> mapValueJudge = new LinkedHashMap<>();
	/**
	 * Ids given to the "correct" (1) and "wrong" (0) radio buttons; the checked id itself becomes
	 * the submitted value. Every true/false card reuses them, and the listener looks them up only
	 * inside its own group.
	 */
	int idNm=1;
	int idNn=0;
	/**
	 * Passed through unchanged to the answer upload.
	 */
	private String memberInfo;
	/**
	 * Turns the blanks of a fill-in question into the JSON array text that getJsonValue parses
	 * back.
	 */
	Gson gson=new Gson();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // init must run first, since loadDate needs questionnaireId and the builders it triggers
		 // need inflater.
		 init();
		loadDate();
	}

	private void init() {

		user = User.getInstance();
		inflater=(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		userHeaderText.setText("问卷详情");
		// Missing extras fall back to 0.
		contentId = getIntent().getIntExtra("id", 0);
		questionnaireId = getIntent().getIntExtra("qid", 0);
		//个人信息
		memberInfo = getIntent().getStringExtra("memberInfo");
	}
	
	
	
	private List<Content>mlist;
	/**
	 * Shows the loading overlay, fetches the questions, and appends one card per question to
	 * customLayout in list order. Type 1 picks a grid or list by isSupportPicture, types 2, 3 and
	 * 4 have their own builders, and any other value gets a true/false card.
	 */
	private void loadDate() {
		progerss.setVisibility(View.VISIBLE);
		Api.getQuestionnaireSubjects(questionnaireId, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException e) {
				
				
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				
			}

			@Override
			public void onFinished() {
				
				// Runs after success and after error alike, so the overlay never stays up.
				progerss.setVisibility(View.GONE);
			}

			@Override
			public void onSuccess(String result) {
				
				mlist = JsonParser.getQuestionnaireSubjects(result);
				// A null or empty list leaves the layout empty; a submit then sends "[]" because
				// every map is empty.
				if (mlist!=null&&mlist.size()>0) {
					for (int i = 0; i < mlist.size(); i++) {
						Content item = mlist.get(i);
						if (item.getContentType()==1) {
							if (item.isSupportPicture()) {
								initSingleSelectPictrue(item,i);
							}else {
								initSingleSelect(item,i);
							}
							
						}else if (item.getContentType()==2) {
							initCheckbox(item,i);
							
						}else if (item.getContentType()==3) {
							initFillText(item,i,item.getFillingJson());
							
						}else if (item.getContentType()==4) {
							
							initAnwserText(item,i);
							
						}else {
							
							initJudgeText(item,i);
							
						}
					}
				}
			}

		});
	}
	
	
	/**
	 * Registers an unanswered placeholder, inflates a single-choice card with the list shown, and
	 * wires the tap listener only when the question has options.
	 */
	private void initSingleSelect(Content items, int i) {
		
		SubjectValue subjectValue = new SubjectValue();
		subjectValue.setAnwserNum(items.getAnwserNum());
		subjectValue.setIsAnswer(items.isAnswer());
		// A count of 0 means "not answered"; onSubmitClicked rejects it for required questions and
		// otherwise leaves the question out.
		subjectValue.setNum0ptions(0);
		
		mapValue.put(items.getId(), subjectValue);
		
		View rootview = inflater.inflate(R.layout.questionsurvey_item_choise_single, null);
		MyListView listView = (MyListView) rootview.findViewById(R.id.listview_anwser);
		listView.setVisibility(View.VISIBLE);
		SurveyAnwserSingleListAdapter adapter = new SurveyAnwserSingleListAdapter(context);
		listView.setAdapter(adapter);
		RadioGroup rg_custom_item = (RadioGroup) rootview.findViewById(R.id.rg_custom_item);
		TextView tvTitle = (TextView) rootview.findViewById(R.id.tv_ques_single_title);
		TextView tveScore = (TextView) rootview.findViewById(R.id.tv_ques_score);
		// Question 3 titled "Age" becomes "3.Age[单选题]", and getTitleTag styles the trailing tag
		// apart from the text.
		tvTitle.setText(getTitleTag(items.getAnwserNum()+"."+items.getTitle()+"[单选题]", "[单选题]"), BufferType.SPANNABLE);
		tveScore.setText(items.getScore()+"分");
		
		// With no options no listener is set, so the placeholder stays and a required question
		// cannot be submitted.
		if (items.getClassifyContents()!=null&&items.getClassifyContents().size()>0) {

			listView.setOnItemClickListener(new OnItemClickSingle(items, adapter));
			adapter.setLists(items.getClassifyContents());
			adapter.notifyDataSetChanged();
			
		}
		customLayout.addView(rootview);
	}
	

	
	/**
	 * Each tap replaces the question's entry in mapValue with a fresh answer whose value is the
	 * chosen option's id as text. Only the last tap counts.
	 */
	private class OnItemClickSingle implements OnItemClickListener {
		
		private Content items;
		private SurveyAnwserSingleListAdapter adapter;
		

		OnItemClickSingle(Content act,SurveyAnwserSingleListAdapter otherAdapter) {
			items = act;
			adapter=otherAdapter;
			
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			       // Guards a question whose option list was null.
			       if(items.getClassifyContents()==null){
			    	   return;
			       }
			       Content item=items.getClassifyContents().get(position);
			        if(item ==null){
			        	return;
			        }
			    
			        adapter.notiaSelect(item.getId());
			        SubjectValue subjectValue = new SubjectValue();
			        subjectValue.setSubtopic_id(items.getId());
					subjectValue.setAnwserNum(items.getAnwserNum());
					subjectValue.setIsAnswer(items.isAnswer());
					subjectValue.setNum0ptions(1);
					subjectValue.setValue(item.getId()+"");
					mapValue.put(items.getId(), subjectValue);
		}
	}
	
	/**
	 * Same flow as initSingleSelect, but the options are shown in the grid with the grid adapter.
	 */
	private void initSingleSelectPictrue(Content items, int i) {
        SubjectValue subjectValue = new SubjectValue();
		subjectValue.setAnwserNum(items.getAnwserNum());
		subjectValue.setIsAnswer(items.isAnswer());
		subjectValue.setNum0ptions(0);
		
		mapValue.put(items.getId(), subjectValue);
		
		View rootview = inflater.inflate(R.layout.questionsurvey_item_choise_single, null);
		MyGridView gridView = (MyGridView) rootview.findViewById(R.id.gridview_anwser);
		gridView.setVisibility(View.VISIBLE);
		SurveyAnwserSingleGridAdapter adapter = new SurveyAnwserSingleGridAdapter(context);
		gridView.setAdapter(adapter);
		RadioGroup rg_custom_item = (RadioGroup) rootview.findViewById(R.id.rg_custom_item);
		TextView tvTitle = (TextView) rootview.findViewById(R.id.tv_ques_single_title);
		TextView tveScore = (TextView) rootview.findViewById(R.id.tv_ques_score);
		tvTitle.setText(getTitleTag(items.getAnwserNum()+"."+items.getTitle()+"[单选题]", "[单选题]"), BufferType.SPANNABLE);
		tveScore.setText(items.getScore()+"分");
		
		if (items.getClassifyContents()!=null&&items.getClassifyContents().size()>0) {
			

			gridView.setOnItemClickListener(new OnItemClickSinglePictrue(items, adapter));
			adapter.setLists(items.getClassifyContents());
			adapter.notifyDataSetChanged();
			
		}
		customLayout.addView(rootview);
 
	}
	
	/**
	 * Grid twin of OnItemClickSingle: the last tapped option's id becomes the answer.
	 */
	private class OnItemClickSinglePictrue implements OnItemClickListener {
		
		private Content items;
		private SurveyAnwserSingleGridAdapter adapter;
		

		OnItemClickSinglePictrue(Content act,SurveyAnwserSingleGridAdapter otherAdapter) {
			items = act;
			adapter=otherAdapter;
			
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			       if(items.getClassifyContents()==null){
			    	   return;
			       }
			       Content item=items.getClassifyContents().get(position);
			        if(item ==null){
			        	return;
			        }
			    
			      
			        SubjectValue subjectValue = new SubjectValue();
			        subjectValue.setSubtopic_id(items.getId());
			        subjectValue.setValue(item.getId()+"");
					subjectValue.setAnwserNum(items.getAnwserNum());
					subjectValue.setIsAnswer(items.isAnswer());
					subjectValue.setNum0ptions(1);
					
					mapValue.put(items.getId(), subjectValue);
					  adapter.notiaSelect(item.getId());
		}
	}

	/**
	 * Maps an index to a capital letter by offsetting from firstEnglish; 0 gives "A", 25 gives
	 * "Z", and nothing limits larger inputs.
	 */
	private String getUpperChar(int n){
		String title = "";
		int m=n+firstEnglish;
		title=""+(char)m;
		return title;
	}
	
	
	/**
	 * Multiple-choice card: registers a placeholder, then binds the option list to a checkbox
	 * adapter that tracks the selection.
	 */
	private void initCheckbox(Content items, int i) {
		
		SubjectValue subjectValue = new SubjectValue();
		subjectValue.setAnwserNum(items.getAnwserNum());
		subjectValue.setIsAnswer(items.isAnswer());
		subjectValue.setNum0ptions(0);
		
		mapValue.put(items.getId(), subjectValue);
		
		
		View rootview = View.inflate(context, R.layout.questionsurvey_item_choise_checkbox, null);
		MyListView listView2 = (MyListView) rootview.findViewById(R.id.listview_ques_checkbox);
		listView2.setVisibility(View.VISIBLE);
		SurveyAnwserCheckBoxAdapter adapter = new SurveyAnwserCheckBoxAdapter(context);
		listView2.setAdapter(adapter);
		TextView tvTitle = (TextView) rootview.findViewById(R.id.tv_ques_single_title);
		RadioGroup rg_custom_item = (RadioGroup) rootview.findViewById(R.id.rg_custom_item);
		ViewGroup fields = (ViewGroup) rootview.findViewById(R.id.layout_zidingyi);
		TextView tvScore=(TextView) rootview.findViewById(R.id.tv_ques_score);
		tvTitle.setText(getTitleTag(items.getAnwserNum()+"."+items.getTitle()+"[多选题]", "[多选题]"), BufferType.SPANNABLE);
		tvScore.setText(items.getScore()+"分");
		
		if (items.getClassifyContents()!=null&&items.getClassifyContents().size()>0) {
			listView2.setOnItemClickListener(new OnItemClickCheckBox(items, adapter));
			adapter.setLists(items.getClassifyContents());
			adapter.notifyDataSetChanged();
		}
		customLayout.addView(rootview);
	}

	/**
	 * Toggles the tapped option in the adapter, then rebuilds the entry from the adapter's whole
	 * selection, so the stored count and value always match what is checked.
	 */
	private class OnItemClickCheckBox implements OnItemClickListener {
		
		private Content items;
		private SurveyAnwserCheckBoxAdapter adapter;
		

		OnItemClickCheckBox(Content act,SurveyAnwserCheckBoxAdapter otherAdapter) {
			items = act;
			adapter=otherAdapter;
			
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			       if(items.getClassifyContents()==null){
			    	   return;
			       }
			       Content item=items.getClassifyContents().get(position);
			        if(item ==null){
			        	return;
			        }
			    
			        // Tapping a checked option unchecks it; clearing every option brings the count
			        // back to 0, so a required question fails again.
			        if(adapter.isItemChecked(item.getId())){
			        	adapter.setItemChecked(item.getId(), false);
			        }else{
			    		adapter.setItemChecked(item.getId(), true);
			        }
		 		adapter.notiaSelect(item.getId());	 
			        SubjectValue subjectValue = new SubjectValue();
			        subjectValue.setSubtopic_id(items.getId());
			        // mostOptions is copied only here. The placeholder keeps 0, which
			        // onSubmitClicked reads as "no limit". With mostOptions 2 and three options
			        // checked, the count is 3 and submit rejects it.
			        subjectValue.setMostOptions(items.getMostOptions());	
			        subjectValue.setNum0ptions(adapter.getSelectedItem().size());	
					subjectValue.setAnwserNum(items.getAnwserNum());
					subjectValue.setIsAnswer(items.isAnswer());
					subjectValue.setValue(adapter.getSelectedStrIdItem());
					mapValue.put(items.getId(), subjectValue);
		}
	}
	//填空题
    private void initFillText(Content items, int i, String originFill) {
    	
    	// Builds a fill-in card: the rich title goes to a WebView and one numbered EditText is
    	// made per <BLOCK> marker in the plain title.
    	int idBlock=0;
    	// 每道填空题使用各自的输入框id列表
    	customIdListFill=new ArrayList<>();
		View rootview = View.inflate(context, R.layout.questionsurvey_item_fill, null);
		TextView tvTitle = (TextView) rootview.findViewById(R.id.tv_ques_fill_title);
		TextView tveScore=(TextView) rootview.findViewById(R.id.tv_ques_score);
		ViewGroup layout_edittext = (ViewGroup) rootview.findViewById(R.id.layout_ques_fill);
		tvTitle.setText(getTitleTag(items.getAnwserNum()+"."+items.getFillingTitle()+"[填空题]", "[填空题]"), BufferType.SPANNABLE);
		tveScore.setText(items.getScore()+"分");
		
		//解析标题填空内容
		WebView web_fill=(WebView) rootview.findViewById(R.id.web_qus_fill);
		// Skipped inside initWebBox when fillingJson is empty.
		initWebBox(web_fill, originFill);
		// For question id 7 this is 105000; its blanks become 105100, 105101, and so on.
		int fillBlockID=items.getId()*idNumber;
		
		// An empty title makes no boxes, but the empty id list is still registered, so the
		// question is sent with an empty value array.
		if (!TextUtils.isEmpty(items.getTitle())) {
			// The number of blanks is the number of pieces minus one. "a<BLOCK>b<BLOCK>c" splits
			// into 3 pieces and gets 2 boxes. The limit -1 keeps a trailing empty piece, so a
			// <BLOCK> at the very end gets its box too.
			String[] contents = items.getTitle().split("<BLOCK>", -1);
			for (int j = 0; j < contents.length-1; j++) {
				//填空题按照填空数量生成edittext
				
				View edittextRootView = View.inflate(context, R.layout.questionsurvey_fill_edit_item, null);
				TextView tvNumber = (TextView) edittextRootView.findViewById(R.id.tv_que_fill_num);
				EditText editText = (EditText) edittextRootView.findViewById(R.id.et_ques_mutil);
				// Blanks are labelled "1、", "2、" and so on.
				tvNumber.setText((j+1)+"、");
				layout_edittext.addView(edittextRootView);
				idBlock=100+j;
				// Ids must be unique in the whole activity, because onSubmitClicked finds each box
				// through the activity's findViewById.
				editText.setId(fillBlockID+idBlock);
				customIdListFill.add(fillBlockID+idBlock);
				
			}
		}
		
		mapFillView.put(items.getId(), customIdListFill);

		customLayout.addView(rootview);
	}
	/**
	 * Overwritten by each initWebBox call; holds only the settings of the latest WebView.
	 */
	private WebSettings settings;
    /**
     * Local page that shows the fill-in title; it reads the text through the "java" bridge.
     */
    public static final String web_box_uri="file:///android_asset/questionnaire_fill_block/fill_block.html";
	
	/**
	 * Loads the local page into the given WebView; the rich text is passed in only after the page
	 * finishes loading. Does nothing when richText is empty.
	 */
	private void initWebBox(WebView webview,String richText) {
		if(TextUtils.isEmpty(richText))return;
		WebView mWebView = webview;

		mWebView.setInitialScale(100); // 缩放为100%
		mWebView.setWebChromeClient(new MyWebChromeClient());

		JSBridgeInterface bridge = new JSBridgeInterface(this, mWebView);
		// The bridge is registered before loadUrl, so the page's scripts can reach it under the
		// name "java" from the start.
		mWebView.addJavascriptInterface(bridge, "java");
		mWebView.setWebViewClient(new MyWebViewClient(richText, bridge));
		
		settings = mWebView.getSettings();
		// Without JavaScript the page could not call the bridge's getBody.
		settings.setJavaScriptEnabled(true); // JavaBridge要求激活JavaScript
		settings.setSupportZoom(true);//若为false，则该WebView不可缩放
		settings.setBuiltInZoomControls(true);//设置内置的缩放控件
		settings.setDisplayZoomControls(false);//隐藏原生的缩放控件
		
		settings.setUseWideViewPort(true);//使用宽视口
		settings.setLoadWithOverviewMode(true);//自适应屏幕
		
		mWebView.loadUrl(web_box_uri);
		
		
	}
	
	
	/**
	 * Keeps the rich text until the page has loaded, then gives it to the bridge.
	 */
	class MyWebViewClient extends WebViewClient {
		private String titleFill = "";
		JSBridgeInterface bridge;

		MyWebViewClient(String richText, JSBridgeInterface bridge) {
			super();
			this.titleFill = richText;
			this.bridge = bridge;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			AlphaAnimation aa1 = new AlphaAnimation(0f, 1f);
			aa1.setDuration(300);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			AlphaAnimation aa2 = new AlphaAnimation(1f, 0.0f);
			aa2.setDuration(500);

			// Runs after loading because the page's scripts must exist before setBody is invoked.
			bridge.setRichText(titleFill);

		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A link opens in its own web page, away from this WebView and its bridge.
			if (!TextUtils.isEmpty(url)) {
				OpenHandler.openWeb(QuestionSubjectsActivity.this, url);
			}
			// Returning true stops this WebView from navigating itself, whether or not a link was
			// opened.
			return true;
		}

	}
	/**
	 * Only defers to the default behaviour.
	 */
	class MyWebChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
		}

	}

	/**
	 * Links the fill-in page and this activity: Java stores the text and invokes "setBody", and
	 * the page reads the text through getBody.
	 */
	class JSBridgeInterface extends JSTool{
        private String richText;
	
		public void setRichText(String richText) {
 			// Stored before invokeJs so that getBody already returns the new text when the page
 			// asks for it.
 			this.richText = richText;
 			invokeJs("setBody");
 		}

 		public JSBridgeInterface(Activity context, WebView webView) {
 			super(context, webView);
 		}

 		@JavascriptInterface
 		public String getBody() {
 			return this.richText;
 		}

	}
	/**
	 * Free-text card. The hint reflects the word limits, and the EditText gets an id from the
	 * question id and list index, for example id 7 at index 4 gives 105104. The Content is kept as
	 * the key so the limits can be checked at submit.
	 */
	private void initAnwserText(Content items, int i) {
		
		View rootview = View.inflate(context, R.layout.questionsurvey_item_qus_anwser, null);
		TextView tvTitle = (TextView) rootview.findViewById(R.id.tv_ques_anwser_title);
		TextView tveScore=(TextView) rootview.findViewById(R.id.tv_ques_score);
		tvTitle.setText(getTitleTag(items.getAnwserNum()+"."+items.getTitle()+"[问答题]", "[问答题]"), BufferType.SPANNABLE);
		EditText et_ques=(EditText) rootview.findViewById(R.id.et_ques);
		if (items.getMaxWordcount()!=0) {
			// setMaxEms and setMinEms set the box's width in ems, not a character limit; the
			// length limits are enforced in onSubmitClicked.
			et_ques.setMaxEms(items.getMaxWordcount());
			if(items.getMinWordcount() !=0){
				et_ques.setMinEms(items.getMinWordcount());
			    et_ques.setHint("请输入"+items.getMaxWordcount()+"字以内"+",最少输入"+items.getMinWordcount()+"字");
			}else{
				et_ques.setHint("请输入"+items.getMaxWordcount()+"字以内");
			}
			
		}else {
			et_ques.setHint("请输入内容");
		}
		int blockId=100;
		et_ques.setId(items.getId()*idNumber+blockId+i);
		customIdListAnwser.add(items.getId()*idNumber+blockId+i);
		tveScore.setText(items.getScore()+"分");
		
		mapAnwserTextView.put(items, items.getId()*idNumber+blockId+i);
		
		customLayout.addView(rootview);
	}
	
	/**
	 * Styles everything before the trailing tag with one appearance and the tag with another.
	 * "3.Age[单选题]" has length 10 and the tag has length 5, so the spans are 0–5 and 5–10. str must
	 * end with tag.
	 */
	private SpannableString getTitleTag(String str ,String tag) {
		int t = tag.length();
        String title =str;
		SpannableString titleText = new SpannableString(title);
		titleText.setSpan(new TextAppearanceSpan(this, R.style.item_survey_text_style), 0, title.length()-t,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		titleText.setSpan(
				new TextAppearanceSpan(this, R.style.item_survey_tag_text_style1),
				title.length()-t, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return titleText;
	}
	
	/**
	 * Same idea with a one-character tag: "正确    √" has length 7, so the spans are 0–6 and 6–7.
	 */
	private SpannableString getJudgeTag(String str) {
		int t = 1;
        String title =str;
		SpannableString titleText = new SpannableString(title);
		titleText.setSpan(new TextAppearanceSpan(this, R.style.item_survey_rbtext_style), 0, title.length()-t,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		titleText.setSpan(
				new TextAppearanceSpan(this, R.style.item_survey_rbtag_text_style1),
				title.length()-t, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return titleText;
	}
	
	
	/**
	 * True/false card. The placeholder goes into mapValueJudge, and the RadioGroup is tagged with
	 * its Content so the shared listener knows which question changed.
	 */
	private void initJudgeText(Content items, int i) {
		//画面
		SubjectValue subjectValue = new SubjectValue();
		subjectValue.setAnwserNum(items.getAnwserNum());
		subjectValue.setIsAnswer(items.isAnswer());
		subjectValue.setNum0ptions(0);
		
		mapValueJudge.put(items.getId(), subjectValue);
		
		
		View rootview = View.inflate(context, R.layout.questionsurvey_item_qus_fields, null);
		TextView tvTitle = (TextView) rootview.findViewById(R.id.tv_ques_anwser_title);
		TextView tveScore=(TextView) rootview.findViewById(R.id.tv_ques_score);
		tvTitle.setText(getTitleTag(items.getAnwserNum()+"."+items.getTitle()+"[判断题]", "[判断题]"), BufferType.SPANNABLE);
		tveScore.setText(items.getScore()+"分");
		RadioGroup rg_survey_field=(RadioGroup) rootview.findViewById(R.id.rg_survey_field);
		rg_survey_field.setTag(items);
		rg_survey_field.setOnCheckedChangeListener(new MyRbJudgeListener());
		RadioButton rb_field_ok=(RadioButton) rootview.findViewById(R.id.rb_field_ok);
		RadioButton rb_field_no=(RadioButton) rootview.findViewById(R.id.rb_field_no);
		rb_field_ok.setText(getJudgeTag("正确    √"),BufferType.SPANNABLE);
		rb_field_ok.setId(idNm);
		rb_field_no.setText(getJudgeTag("错误    ×"),BufferType.SPANNABLE);
		rb_field_no.setId(idNn);
		customLayout.addView(rootview);
	}
	
	/**
	 * Records an answer only when the checked button is pressed, so a check set from code does not
	 * count as an answer. The stored value is the checked id as text, "1" or "0".
	 */
	private class MyRbJudgeListener implements OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			
			View radioButton = group.findViewById(checkedId);
	        if (radioButton != null && radioButton.isPressed()) {
				Content items=(Content) group.getTag();
				int value=group.getCheckedRadioButtonId();
				
				SubjectValue subjectValue = new SubjectValue();

				subjectValue.setSubtopic_id(items.getId());
				subjectValue.setAnwserNum(items.getAnwserNum());
				subjectValue.setIsAnswer(items.isAnswer());
				subjectValue.setNum0ptions(1);
				subjectValue.setValue(value+"");
				
				mapValueJudge.put(items.getId(), subjectValue);
			}else{
				return;
			}
		}
	}

	@Event(R.id.iv_head_left)
	private void onBackClicked(View view) {
		finish();
	}
	
	
	/**
	 * Builds [{"subtopic_id":…, "value":…}, …]. When the array flag is set, the value text is
	 * parsed so a fill-in answer nests as a JSON array rather than a string. Returns "[]" for a
	 * null or empty list and null when parsing throws.
	 */
	private String getJsonValue(List<SubjectValue> list){
		try {
			
			JSONArray jsonarray = new JSONArray();
			if(list!=null&&list.size()>0){
				int length = list.size();
				for(int i=0;i<length;i++){
					JSONObject jsonObj = new JSONObject();
					jsonObj.put("subtopic_id", list.get(i).getSubtopic_id());
					if(list.get(i).isValueFageIsArray()){
						JSONArray jsonarrayList = new JSONArray(list.get(i).getValue());
						jsonObj.put("value", jsonarrayList);
					}else{
						jsonObj.put("value", list.get(i).getValue());
					}
					jsonarray.put(jsonObj);
				}
			}
			return jsonarray.toString();
		} catch (JSONException e) {

			
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * Checks answers in a fixed order: choice, fill-in, free text, then true/false. The first
	 * problem shows a toast and returns, so nothing is sent. Unanswered optional questions are
	 * left out.
	 */
	@Event(R.id.tv_submit)
	private void onSubmitClicked(View view){
		List<SubjectValue> list = new ArrayList<>();
		if(mapValue!=null&&mapValue.size()>0){
			Set<Integer> keys = mapValue.keySet();
			for(Integer key:keys){
				SubjectValue subjectValue = mapValue.get(key);
				int mSelectOptions = 0;
				
				if(subjectValue!=null){
					mSelectOptions=subjectValue.getNum0ptions();
				}
				// A required choice question with no selection stops the submit.
				if(mSelectOptions==0&&subjectValue.isAnswer()){
					showToast("第"+subjectValue.getAnwserNum()+"题为必答题");
					return;
				}
				// Applies only when a limit was copied in by OnItemClickCheckBox.
				if(subjectValue.getMostOptions()!=0&&subjectValue.getMostOptions()<mSelectOptions){
					showToast("第"+subjectValue.getAnwserNum()+"题最多选择"+subjectValue.getMostOptions()+"个");
					return;
				}
				if(mSelectOptions!=0){
					list.add(subjectValue);
				}
				
			}
			
		}
		
		// Every fill-in question is added, even with all blanks empty; its required flag is not
		// checked.
		if(mapFillView!=null&&mapFillView.size()>0){
			Set<Integer> keys = mapFillView.keySet();
			for(Integer key:keys){
				if(key!=null){
					SubjectValue subjectValue = new SubjectValue();
					List<Value> dateBlocks =new ArrayList<>();
					List<Integer> blocks = mapFillView.get(key);
					for (int  i= 0; i < blocks.size(); i++) {
						Value value = new Value();
						EditText editText=(EditText) findViewById(blocks.get(i));
						String str="";
						// Each blank is trimmed, and empty ones are kept as "" so positions still
						// match the blank numbers.
						if(!TextUtils.isEmpty(editText.getText().toString())){
							str=editText.getText().toString().trim();
						}
						value.setAnswer(str);
						dateBlocks.add(value);
					}
					subjectValue.setSubtopic_id(key);
			        subjectValue.setValueFageIsArray(true);
					subjectValue.setValue(gson.toJson(dateBlocks));
					list.add(subjectValue);
				}
			}
		}
		
		// The minimum-length and required checks apply only to required questions; the maximum
		// applies to all. Length counts raw characters, including spaces: with a maximum of 200, a
		// 201-character answer is rejected.
		if(mapAnwserTextView!=null&&mapAnwserTextView.size()>0){
			Set<Content> keys = mapAnwserTextView.keySet();
			for(Content content:keys){
				//问答题
				if(content!=null){
					SubjectValue subjectValue = new SubjectValue();
					Integer customId = mapAnwserTextView.get(content);
					EditText editText=(EditText) findViewById(customId);
					String value =editText.getText().toString();
					int mostEms=content.getMaxWordcount();
					int minEems=content.getMinWordcount();
					int valueNumber=value.length();
					if(content.isAnswer()){
						if(valueNumber==0){
							showToast("第"+content.getAnwserNum()+"题为必答题");
							return;
						}
						if(minEems!=0&&valueNumber<minEems){
							showToast("第"+content.getAnwserNum()+"题最少填写"+minEems+"个字");
							return;
						}
					}
					if(mostEms!=0&&mostEms<valueNumber){
						showToast("第"+content.getAnwserNum()+"题最多填写"+mostEms+"个字");
						return;
					}
					// Empty optional answers are left out.
					if(!TextUtils.isEmpty(value)){
						subjectValue.setSubtopic_id(content.getId());
						subjectValue.setValue(value);
						list.add(subjectValue);
					}
				}
			}
		}
		
		// Same rules as the choice loop, minus the selection limit.
		if(mapValueJudge!=null&&mapValueJudge.size()>0){
			Set<Integer> keys = mapValueJudge.keySet();
			for(Integer key:keys){
				SubjectValue subjectValue = mapValueJudge.get(key);
				int mSelectOptions = 0;
				
				if(subjectValue!=null){
					mSelectOptions=subjectValue.getNum0ptions();
				}
				if(mSelectOptions==0&&subjectValue.isAnswer()){
					showToast("第"+subjectValue.getAnwserNum()+"题为必答题");
					return;
				}
				
				if(mSelectOptions!=0){
					list.add(subjectValue);
				}
				
			}
			
		}
		
		
		String jsonValue = getJsonValue(list);
		submitDate(jsonValue);
	
	}
	
	private void submitDate(String values) {
		// Sends the answers with the user id, contentId and memberInfo; network errors and
		// cancellation are ignored.
		Api.addQuestionAnswer(questionnaireId, user.getUserId(), contentId, values.trim(),memberInfo, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException e) {
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String data) {

				Result result = JsonParser.getResult(data);

				// suc 1 means the answers were accepted. Graded and raffle gives the
				// score-and-award dialog; graded only gives the score dialog; raffle only gives
				// the award dialog; otherwise the thanks dialog. Any other suc shows the server's
				// message.
				if (result.getSuc() == 1) {

					Content items = JsonParser.getAddQuestionAnswer(data);
					if (items.isGrade()) {
						if (items.isDrawRaffle()) {
							showAwardScore(items);
						}else {
							showScore(items);
						}
						
					}else{
						if (items.isDrawRaffle()) {
							showAward(items);
						}else {
							showThanks();
						}
					}
				}else {
					
					showToast(result.getMsg());
				}
			}
		});
	}
    
	private void showAwardScore(Content content) {
		Intent intent = new Intent(context, DialogSurveyScoreAwardActivity.class);
		intent.putExtra("score", content.getScore());
		intent.putExtra("raffleForm", content.getRaffleForm());
		intent.putExtra("raffleId", content.getRaffleId());
		// All four dialogs use request code 1, so whichever one closes, onActivityResult finishes
		// this screen.
		startActivityForResult(intent, 1);
	}
	private void showScore(Content content) {
		Intent intent = new Intent(context,  DialogSurveyScoreActivity.class);
		intent.putExtra("score", content.getScore());
		startActivityForResult(intent, 1);
	}
	private void showAward(Content content) {
		Intent intent = new Intent(context, DialogSurveyAwardActivity.class);
		intent.putExtra("raffleForm", content.getRaffleForm());
		intent.putExtra("raffleId", content.getRaffleId());
		startActivityForResult(intent, 1);
	}
	private void showThanks() {
		Intent intent = new Intent(context,  DialogSurveyThanksActivity.class);
		startActivityForResult(intent, 1);
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		// Finishes for any result code, including cancellation.
		if (requestCode == 1) {
			finish();
		}
	}
	
}
