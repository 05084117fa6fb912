/*
 * Lists running app processes so the user can kill them one at a time, by checked rows, or all at
 * once, each with a slide-out animation. onCreate wires the views and starts GetTask. GetTask
 * calls loadRunningProcesses off the main thread to fill listdp, then binds a Questionadapter over
 * that same list. The row close buttons and the kill button remove entries from listdp and reset
 * the adapter. The select-all checkbox only changes the adapter's check_all_status. initAds shows
 * and loads the banner ad only when the device is online.
 */
package advanced.speed.booster;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nineoldandroids.animation.Animator;
import com.speedbooster.tools.GoogleAnalyticManager;
import com.ultraboost.cleaner.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * listdp is shared by the adapter and every kill handler, and am is used by every kill path.
 */
public class applist extends Activity {

	protected String CityName;
	protected String baseurl;

	public ProgressDialog mProgressDialog;
	String URL;
	Questionadapter adapterfirst;
	FeedViewHolder feedViewHolder;
	JSONObject obj;
	private ListView listview; 

	private Button kill; 
	List<Processdetails> listdp;
	int textlength = 0;
	ArrayList<HashMap<String, Object>> arraylistitems;
	HashMap<String, Object> listhashmap;
	String stringItem1;
	ArrayList<String> returnMsg;
	private AdView mAdView;
	static ArrayList<Integer> listOfItemsToDelete;
	ProgressDialog progressDialog;
	CheckBox selectall;
	boolean appFound = false;
	String appname = "Speed Up";
	ActivityManager am;
	private Animation mAnimation,mAnimationDown;
	/**
	 * store each system process.
	 */
	private ProcInfomation pinfo = null;
	/**
	 * store each application
	 */
	private PackInfomation packageinfo = null;
    Boolean checkall=false;
	
    /**
     * Starts true so freshly inflated rows play mAnimationDown. It is set false before a rebuilt
     * adapter is attached after a kill, so the remaining rows do not slide in again.
     */
    private boolean isAnimationNeeded = true ;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because window features cannot be requested once content
		// has been set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.historylist);
		 GoogleAnalyticManager.getInstance().saveTracking(this, "Taskmanager launched");
		mAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
		mAnimationDown = AnimationUtils.loadAnimation(this, R.anim.push_down_in);
		 arraylistitems = new ArrayList<HashMap<String, Object>>();
		    mAdView=(AdView)findViewById(R.id.ad);
		kill = (Button) findViewById(R.id.kill);
		selectall=(CheckBox)findViewById(R.id.ChecKBox_id);
		initAds();
		listdp = new ArrayList<Processdetails>();
		returnMsg = new ArrayList<String>();
		listOfItemsToDelete = new ArrayList<Integer>();
		findViewById(R.id.backview).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
				
			}
		});
		// killBackgroundProcesses on this manager only asks the system to end a package's
		// background processes.
		am = (ActivityManager) this
				.getSystemService(Activity.ACTIVITY_SERVICE);
		packageinfo = new PackInfomation(this);
		pinfo = new ProcInfomation();
		// Runs loadRunningProcesses in the background; the adapter and list view are attached only
		// when it completes.
		new GetTask().execute();

		kill.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				GoogleAnalyticManager.getInstance().saveTracking(applist.this, "Taskmanager - Kill button option clicked");
              // A check_all_status of 1 means select-all is on, so every listed process is killed
              // after one slide-out of the whole list, whatever the individual checkboxes show.
              if(adapterfirst!=null && adapterfirst.check_all_status==1)
              {
				if (listview != null) {

					YoYo.with(Techniques.SlideOutLeft).duration(800)
							.withListener(new Animator.AnimatorListener() {

								@Override
								public void onAnimationStart(Animator animation) {

								}

								@Override
								public void onAnimationRepeat(Animator animation) {

								}

								@Override
								public void onAnimationEnd(Animator animation) {

									if (listdp != null) {
										// walk backwards so removals do not skip entries
										for (int j = listdp.size() - 1; j >= 0; j--) {
											// Each package is killed and then dropped from listdp,
											// which is the list the adapter reads for its count
											// and rows.
											am.killBackgroundProcesses(listdp.get(j).getPackageName());
											listdp.remove(j);
											adapterfirst.notifyDataSetChanged();
											selectall.setChecked(false);										
										}

									}
								}

								@Override
								public void onAnimationCancel(Animator animation) {

								}
							})

							.playOn(listview);
				} 
              }
              else if(adapterfirst!=null && adapterfirst.mCheckStates.indexOfValue(true)>=0)
              {
            		  // Reached when at least one entry in mCheckStates is true. Rows are started
            		  // from the highest position down, and each kill and removal happens later in
            		  // that row's own animation end callback.
            		  int itemCount = listview.getCount();
            		  for (int i = itemCount - 1; i >= 0; i--) {
            		  // SparseBooleanArray.get returns false for positions that were never
            		  // recorded.
            		  if(adapterfirst.mCheckStates.get(i))
            		  {
            		  // Each animation's listener reads its own row's position when it ends.
            		  final int pos=i;
            		  // A visible row's own view is animated; an off-screen row gets a newly built
            		  // view instead.
            		  View view = getViewByPosition(i, listview);
            		  YoYo.with(Techniques.SlideOutLeft).duration(800)
							.withListener(new Animator.AnimatorListener() {
	                         @Override
								public void onAnimationStart(Animator animation) {

								}
	                       
                           @Override
               				public void onAnimationRepeat(Animator animation) {

               				}

	                       @Override
								public void onAnimationEnd(Animator animation) {

            					        // The package is killed, then the entry is removed by
            					        // object. All check states are cleared because the
            					        // positions of later rows shift after a removal.
            					        am.killBackgroundProcesses(listdp.get(pos).getPackageName());
                                        adapterfirst.remove(listdp.get(pos));
                                        adapterfirst.mCheckStates.clear();
                                        selectall.setChecked(false);
                                        // A fresh adapter makes every row rebind with its new
                                        // position. Setting isAnimationNeeded false first stops
                                        // the rows from playing the slide-in again, and an empty
                                        // list only needs a refresh.
                                        if (listdp != null && listdp.size() >0) {
                                			
            							
                                			isAnimationNeeded=false;
            								adapterfirst = new Questionadapter(applist.this,
            										listdp);
            								listview.setAdapter(adapterfirst);
            								
            							} else
            								adapterfirst.notifyDataSetChanged();
                                        
            					    
            				    }
                       
            				@Override
            				public void onAnimationCancel(Animator animation) {

            				}
            			})
  					
								.playOn(view);
            		}
                      
            				}
              } else 
              {
            	  
            		  // Shown when select-all is off and no row is recorded as checked.
            		  Toast.makeText(applist.this,"Select atleast one item", Toast.LENGTH_SHORT).show();
            	  
              }
			}
		});
		// A click listener reacts only to taps, so programmatic setChecked(false) calls elsewhere
		// do not reach it.
		selectall.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				 GoogleAnalyticManager.getInstance().saveTracking(applist.this, "Taskmanager -Select all checkbox clicked");
				if (adapterfirst == null) {
					// Nothing is listed until GetTask finishes, so there is nothing to select yet.
					((CheckBox) v).setChecked(false);
					return;
				}
				if(((CheckBox) v).isChecked()){
					
					// A value of 1 makes getView check every bound row, and 0 makes it uncheck
					// every bound row. The initial -1 leaves each row to its stored state.
					adapterfirst.check_all_status = 1;
					adapterfirst.notifyDataSetChanged();
					
				}
				else{
					
					
					adapterfirst.check_all_status = 0;
					adapterfirst.notifyDataSetChanged();
					
				}
				
			}
		});
	}

	 @Override
	    protected void onResume() {
		 // Runs on every resume, so the banner appears or hides as connectivity changes.
		 initAds();
	        super.onResume();
	    }

     private void initAds() {
         if(mAdView==null)
         mAdView=(AdView)findViewById(R.id.ad);
         // When offline the banner is set GONE so it takes no space. When online, SpeedListener is
         // attached and a new ad request is loaded.
         if (Util.isInternetConnected(this)) {
             mAdView.setVisibility(View.VISIBLE);
             mAdView.setAdListener(new SpeedListener(this, mAdView));
             AdRequest adRequest = new AdRequest.Builder().build();
             mAdView.loadAd(adRequest);
         } else {
             mAdView.setVisibility(View.GONE);
         }
     }

	public class GetTask extends AsyncTask<String, Void, Integer> {

		private ProgressDialog progressDialog;

		/**
		 * Runs on the main thread before doInBackground, so the dialog is up while processes load.
		 */
		protected void onPreExecute() {
			// Create a new progress dialog
			progressDialog = new ProgressDialog(applist.this);
			progressDialog.setTitle("Please Wait");
			progressDialog.show();
			// Display the progress dialog
		}

		@Override
		protected Integer doInBackground(String... params) {

			loadRunningProcesses();
			// The result is unused; loadRunningProcesses fills listdp as a side effect.
			return null;
		}

		protected void onPostExecute(Integer result) {
			

			super.onPostExecute(result);
			// The dialog is dismissed only if it is still showing.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			// The adapter and listview are created only here, so both are null until loading
			// finishes. The kill and select-all handlers check for that.
			adapterfirst = new Questionadapter(applist.this,
					listdp);
			listview = (ListView) findViewById(R.id.listquestion);
			listview.setAdapter(adapterfirst);

		}

	}

	/**
	 * Caches the row views that getView looks up. Only text, size, images, close and cb are
	 * assigned.
	 */
	class FeedViewHolder {

		public TextView text, size, answerid, views, timeofpost, settag;
		public CheckBox cb;
		public Button accept, close;
		public ImageView images;

	}

	/**
	 * Binds each Processdetails to a row and keeps checkbox state by position in mCheckStates. On
	 * every bind, the checkbox listener records each state change back into that map.
	 */
	public class Questionadapter extends BaseAdapter implements
			OnCheckedChangeListener {

		private List<Processdetails> data;
	    View vi; int i,position_pin;
		public LayoutInflater inflater;
	    Context context;
		 private PackageManager pm;
		 
		String[] array = { "Android", "TextView", "EditText" };
		String packag="";
		/**
		 * Holds -1 until select-all is first tapped, then 1 for all checked and 0 for all
		 * unchecked.
		 */
		int check_all_status=-1;
		 private SparseBooleanArray mCheckStates;

		public Questionadapter(Context context,
									List<Processdetails> listdp) {

			data = listdp;
			mCheckStates = new SparseBooleanArray(data.size());
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			System.out.println("data="+data);
			this.context=context;
			 pm = context.getPackageManager();

		}
        
		/**
		 * Removes by equality from the activity's listdp, which is the same list as data when the
		 * adapter was built from it, then refreshes the current adapter.
		 */
		public void remove(Object item)
		{
			listdp.remove(item);
			adapterfirst.notifyDataSetChanged();
		}
		public int getCount() {
			return data.size();
		}

		/**
		 * Returns the position itself as the item, not the Processdetails.
		 */
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, 
				ViewGroup parent) {
            
            // A recycled convertView keeps its holder in its tag, so inflation and view lookups
            // happen only for new rows.
            vi=convertView;
			feedViewHolder = new FeedViewHolder();

			if (convertView == null) {

				vi = inflater.inflate(R.layout.history_list_odd, null);
				position_pin=position;
				feedViewHolder.text = (TextView) vi
						.findViewById(R.id.application_name);
				feedViewHolder.size = (TextView) vi
						.findViewById(R.id.application_size);
				feedViewHolder.images = (ImageView) vi
						.findViewById(R.id.myImageView);

				feedViewHolder.close = (Button) vi.findViewById(R.id.close);
			    feedViewHolder.cb=(CheckBox)vi.findViewById(R.id.ChecKBox_id);
				// Only newly inflated rows can play the drop-in animation; recycled rows never do.
				if(isAnimationNeeded) 
				{
					vi.startAnimation(mAnimationDown);
				}
				vi.setTag(feedViewHolder);
				
			} else {

				feedViewHolder = (FeedViewHolder) vi.getTag();
				

			}

			feedViewHolder.text.setText(data.get(position)
					.getTitle());
			
			final Processdetails dp = data.get(position);
				feedViewHolder.images.setImageDrawable(dp.getAppinfo().loadIcon(pm));
			ProcInfomation.PsRow row = dp.getPsrow();
			// With no ps row for the process, a string resource is shown instead of a size.
			if (row == null) {
				feedViewHolder.size.setText(R.string.memory);
			} else {
				// The mem value is divided by 1024 and floored to two decimals. For example, a mem
				// of 2000 gives 195.3125, floored to 195, then divided by 100 to show 1.95 MB.
				double d = Math.floor(row.mem * 100f / 1024f)/100;
				feedViewHolder.size.setText(d + " MB" );
			}
			 packag = data.get(position).getPackageName();
			
			     
			// The close button kills and removes only the process bound to this row.
			feedViewHolder.close.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					View view = getViewByPosition(position, listview);
					if (view != null) {

						YoYo.with(Techniques.SlideOutLeft).duration(800)
								.withListener(new Animator.AnimatorListener() {

									@Override
									public void onAnimationStart(Animator animation) {

									}

									@Override
									public void onAnimationRepeat(Animator animation) {

									}

									@Override
									public void onAnimationEnd(Animator animation) {

										am.killBackgroundProcesses(dp.getPackageName());
										// The removal uses the position captured at bind time. The
										// adapter is then rebuilt so that the listeners of later
										// rows get their new positions.
										listdp.remove(position);

										if (listdp != null
												&& listdp.size() > 0) {
											
											isAnimationNeeded=false;
											adapterfirst = new Questionadapter(applist.this,
													listdp);
											listview.setAdapter(adapterfirst);
											

											 
										} else
											adapterfirst.notifyDataSetChanged();

									}

									@Override
									public void onAnimationCancel(Animator animation) {

									}
								})

								.playOn(view);

					}

				}
			});
			
		
			// Tapping anywhere on the row opens the task menu dialog for this process.
			vi.setOnClickListener(new OnClickListener(){
				public void onClick(View view){
					
					Util.getTaskMenuDialog(applist.this, dp).show();
				
					}	
				
			});
			// The tag is set before setChecked, so if a recycled row still carries this listener,
			// the change is recorded under the new position.
			feedViewHolder.cb.setTag(position);
			feedViewHolder.cb.setChecked(mCheckStates.get(position, false));
			feedViewHolder.cb.setOnCheckedChangeListener(this);	
			
			
			// The listener is already attached at this point, so checking every row with 1, or
			// unchecking with 0, also writes true or false into mCheckStates. The kill button's
			// checked-rows branch relies on those stored values.
			if (check_all_status==1)
	          {
	        	  
	        	  feedViewHolder.cb.setChecked(true);
	        	 

	          }
			
			else if(check_all_status==0)
	           {
	        	 
	        	  feedViewHolder.cb.setChecked(mCheckStates.get(position, false));
	              feedViewHolder.cb.setChecked(false);
	              
	           }
			return vi;

		}
		public boolean isChecked(int position) {
			 
	        return mCheckStates.get(position, false);
	    }
 
	    public void setChecked(int position, boolean isChecked) {
	    	mCheckStates.put(position, isChecked);
	    	System.out.println("hello...........");
	    	 notifyDataSetChanged();
	    }
 
	    public void toggle(int position) {
	    	setChecked(position, !isChecked(position));   
	    }


		
	    /**
	     * Plays a short landing bounce on the checkbox after a 100 ms delay.
	     */
	    private void checkboxAnimation(final View v) {
	  		YoYo.with(Techniques.Landing).duration(700).delay(100).playOn(v);
	  	}

		@Override
		public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
			
			// The Integer tag set in getView supplies the position this state is stored under.
			mCheckStates.put((Integer) buttonView.getTag(), isChecked);
			checkboxAnimation(buttonView);
		}
		

		/**
		 * Returns the adapter's own map, so callers see and change the live state.
		 */
		public SparseBooleanArray getSelectedIds(){
			 
	        return mCheckStates;
	    }

	}

	
	/**
	 * Runs on GetTask's worker thread and replaces listdp with a new list. It skips processes
	 * named system, any name starting with com.android, and this package, and then keeps only
	 * entries that isGoodProcess accepts. Any exception is printed, and listdp keeps whatever was
	 * added before the exception.
	 */
	public void loadRunningProcesses()
	{

		try {
			
			 List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
			 listdp = new ArrayList<Processdetails>();
			for (ActivityManager.RunningAppProcessInfo ti : processes) {
				if (ti.processName.equals("system")
						|| ti.processName.equals("com.android.phone")
						|| ti.processName.startsWith("com.android")||
						ti.processName.equals("advanced.speed.booster"))
					continue;
				// All three fetches fill in part of the entry before isGoodProcess is consulted.
				Processdetails dp = new Processdetails(this, ti);
				dp.fetchApplicationInfo(packageinfo);
				dp.fetchPackageInfo();
				dp.fetchPsRow(pinfo);

				if (dp.isGoodProcess()) {
					// A process whose title equals appname is this app's own and is not added.
					if(appname.equals(dp.getTitle().toString())) {
						continue;
					}
					else {
					
						listdp.add(dp);
					}
					System.out.println(Arrays.toString(dp.getPkginfo().activities));
				
				System.out.println("listdp = "+listdp);
				}}

		} catch (final Exception e) {
			System.out.println(e);
		}
	}
	
	/**
	 * A visible row is found among the list's children by offset. For example, with first visible
	 * position 5, pos 7 maps to child 2. A row outside the visible range gets a new view from the
	 * adapter, which is not attached to the list.
	 */
	public View getViewByPosition(int pos, ListView listView) {
		final int firstListItemPosition = listView.getFirstVisiblePosition();
		final int lastListItemPosition = firstListItemPosition
				+ listView.getChildCount() - 1;

		if (pos < firstListItemPosition || pos > lastListItemPosition) {
			return listView.getAdapter().getView(pos, null, listView);
		} else {
			final int childIndex = pos - firstListItemPosition;
			return listView.getChildAt(childIndex);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		System.gc();
		finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Any configuration change pins the screen to portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}


	@Override
	public boolean onTouchEvent(MotionEvent eve) {
		// Hides the soft keyboard if a view has focus, and returns true to consume every touch
		// that reaches the activity.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		View focused = getCurrentFocus();
		if (focused != null) {
			imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
		}
		return true;
	}

	

	/**
	 * get all running process of the device.
	 */
	public ProcInfomation getProcessInfo() {
		return pinfo;
	}

	/**
	 * get all apps(application) which are installed in the device.
	 */
	public PackInfomation getPackageInfo() {
		return packageinfo;
	}

	@Override
	protected void onDestroy() {
		// The ad view is destroyed before the activity finishes tearing down.
		mAdView.destroy();
		super.onDestroy();
	}

	public void refresh() {
		// Requires GetTask to have finished, because adapterfirst is null until then.
		adapterfirst.notifyDataSetChanged();
	}

	
}
