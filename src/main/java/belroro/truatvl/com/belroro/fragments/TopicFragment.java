/*
 * Lists the course topics from DatabaseHelper in a RecyclerView and routes taps to lesson or test
 * screens. The inner adapter owns the topic list. While MainActivity reports a purchase status
 * other than 2, it keeps a placeholder with id -1 at index 0 that renders as a premium banner, and
 * numbering, view types and removal all key on that slot. A tap on a locked row opens a premium
 * dialog showing credits; other taps navigate and store the row position in "lesson_position",
 * which onCreateView reads back to scroll near that row.
 */
package belroro.truatvl.com.belroro.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import belroro.truatvl.com.belroro.activities.CourseDetailActivity;
import belroro.truatvl.com.belroro.activities.MainActivity;
import belroro.truatvl.com.belroro.activities.TestActivity;
import belroro.truatvl.com.belroro.view.CustomRatingBar;

import java.util.List;

import database.DatabaseHelper;
import model.Topic;
import truatvl.com.belroro.R;
import utils.CreditsManager;

public class TopicFragment extends androidx.fragment.app.Fragment {
    /**
     * Filled by ButterKnife.bind in onCreateView; it is null until then.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private LinearLayoutManager layoutManager;
    /**
     * Created in onCreateView, so reloadTopics and updateScore, which use it without a null check,
     * must only run after the view exists.
     */
    TopicListAdapter topicAdapter;
    /**
     * Set by the adapter constructor from the "PREF_FIRST_DATA_VER_INSTALLED" preference,
     * defaulting to 5; row locking applies only when it is 5 or more.
     */
    private int dataVersion;
    /**
     * Position of the last row the user opened, or -1 when none is saved; kept in step with the
     * "lesson_position" preference.
     */
    private int lessonPosition = -1;

    /**
     * This and removePurchaseItem do nothing while the adapter has not been created yet.
     */
    public void refreshPurchaseItem() {
        if (topicAdapter != null) {
            topicAdapter.refreshPurchaseItem();
        }
    }

    public void removePurchaseItem() {
        if (topicAdapter != null) {
            topicAdapter.removePurchaseItem();
        }
    }

    public void reloadTopics() {
        topicAdapter.reloadTopics();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void updateScore(int topicId, int score) {
        topicAdapter.setTopicScore(topicId, score);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.topic_fragment, container, false);
        // Binding must come before any use of mRecyclerView, which stays null until
        // TopicFragment_ViewBinding sets it.
        ButterKnife.bind(this, view);
        // Read before the adapter is built, so the scroll below can use it.
        lessonPosition = utils.AppUtils.getIntPref(getContext(), "lesson_position", -1);

        mRecyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter constructor queries the database and casts the host activity, so it needs
        // the fragment to be attached.
        topicAdapter = new TopicListAdapter();
        mRecyclerView.setAdapter(topicAdapter);
        if (lessonPosition != -1) {
            // Targets two rows before the saved one; for example, a saved position of 7 scrolls to
            // position 5.
            mRecyclerView.scrollToPosition(lessonPosition - 2);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Every view-type choice, binding and click handler reads this list by position. While the
     * banner placeholder sits at index 0, positions and displayed topic numbers coincide instead
     * of differing by one.
     */
    public class TopicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<Topic> topics;

        /**
         * Loads all topics and writes the data version into the outer fragment's field. The
         * getActivity() cast requires the host to be MainActivity, and status 2 is the one value
         * that leaves the banner out.
         */
        public TopicListAdapter() {
            topics = DatabaseHelper.getInstance(getContext()).getAllTopics();
            dataVersion = utils.AppUtils.getIntPref(getContext(), "PREF_FIRST_DATA_VER_INSTALLED", 5);
            // Prepend the premium banner item unless the app is already purchased
            if (((MainActivity) getActivity()).getPurchaseStatus() != 2) {
                // The id -1 is the marker the other methods test at index 0 to find the banner.
                topics.add(0, new Topic(-1, "Purchase"));
            }
        }

        /**
         * Updates every topic with a matching id, not only the first, and passes each changed
         * index to notifyItemChanged.
         */
        public void setTopicScore(int topicID, int score) {
            // When no topic has the id, the list is unchanged and no notification is sent.
            for (int i = 0; i < topics.size(); i++) {
                if (topics.get(i).id == topicID) {
                    topics.get(i).score = score;
                    notifyItemChanged(i);
                }
            }
        }

        /**
         * Returns -1 for the banner row while it is at position 0.
         */
        public int getTopicId(int position) {
            return topics.get(position).id;
        }

        public void removePurchaseItem() {
            // Reads index 0 with no size check, so the list must not be empty here.
            if (topics.get(0).id == -1) {
                topics.remove(0);
                // A full refresh rather than a single removal; every row rebinds, so topic numbers
                // drop the offset the banner caused.
                notifyDataSetChanged();
            }
        }

        public void reloadTopics() {
            // Replaces the list instead of editing it, then re-adds the banner by the current
            // status, so a status change since construction shows up here.
            topics = DatabaseHelper.getInstance(getContext()).getAllTopics();
            if (((MainActivity) getActivity()).getPurchaseStatus() != 2) {
                topics.add(0, new Topic(-1, "Purchase"));
            }
            notifyDataSetChanged();
        }

        /**
         * Acts only while the placeholder is present. It drops the placeholder once the status is
         * 2, and otherwise passes row 0 to notifyItemChanged.
         */
        public void refreshPurchaseItem() {
            if (topics.get(0).id == -1) {
                if (((MainActivity) getActivity()).getPurchaseStatus() == 2) {
                    topics.remove(0);
                    // Full refresh for the same renumbering reason as in removePurchaseItem.
                    notifyDataSetChanged();
                } else {
                    // Rebinds only the banner row, which picks up the current price text from
                    // MainActivity.
                    notifyItemChanged(0);
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            // With a banner present, a list of [placeholder, type 1 topic, type 4 topic] maps to
            // view types 0, 1, 2. Any type other than 1 falls into 2, the evaluation layout.
            if (position == 0 && topics.get(position).id == -1) {
                return 0;
            } else if (topics.get(position).type == 1) {
                return 1;
            } else {
                return 2;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each view type picks its own layout and holder; PurchaseHolder alone does not extend
            // BaseHolder.
            if (viewType == 0) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_get_premium, parent, false);
                return new PurchaseHolder(view);
            } else if (viewType == 1) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lesson, parent, false);
                return new LessonHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_evalucion, parent, false);
                return new EvaluationHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // position is captured by the click listeners below, so each handler acts on the
            // position the row had when it was last bound.
            Topic topic = topics.get(position);
            // True for lesson and evaluation holders; the banner holder skips this block.
            if (holder instanceof BaseHolder) {
                ((BaseHolder) holder).tvTopicName.setText(topic.getName());
                ((BaseHolder) holder).tvScore.setText(topic.score + "/" + topic.total);
                ((BaseHolder) holder).ratingBar.setRating((float) topic.score / topic.total * 5);
                // With the banner at index 0 the first topic sits at position 1, so the position
                // itself is the label; without the banner, position 0 is shown as 1.
                if (topics.get(0).id == -1) {
                    ((BaseHolder) holder).tvNum.setText("" + position);
                } else {
                    ((BaseHolder) holder).tvNum.setText("" + (position + 1));
                }
                // Locks a row only when all four conditions hold: data version at least 5, topic
                // type 4, purchase status not 2, and no true "unlocked_<id>" preference for that
                // topic. The else branch resets recycled views that were locked before.
                if (dataVersion >= 5 && topic.type == 4 && ((MainActivity) getActivity()).getPurchaseStatus() != 2 && !utils.AppUtils.getBooleanPref(getContext(), "unlocked_" + topics.get(position).id, false)) {
                    ((BaseHolder) holder).imvLock.setVisibility(View.VISIBLE);
                } else {
                    ((BaseHolder) holder).imvLock.setVisibility(View.GONE);
                }
            }
            // This branch keys on topic.type, while the holder kind came from getItemViewType, so
            // the banner placeholder is expected to carry type 0 for the PurchaseHolder cast to
            // succeed.
            final int type = topic.type;
            if (type == 0) {
                // A null price text drops the price from the banner label.
                String priceText = ((MainActivity) getActivity()).getPriceText();
                if (priceText != null) {
                    ((PurchaseHolder) holder).text.setText("¡Hazte PREMIUM por sólo " + priceText);
                } else {
                    ((PurchaseHolder) holder).text.setText("¡Hazte PREMIUM");

                }
                ((PurchaseHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MainActivity) getActivity()).purchaseRemoveAds();
                    }
                });
            } else if (type == 1) {
                ((LessonHolder) holder).grammarTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The lock icon's visibility, set during binding, is the lock state this
                        // handler checks.
                        if (((LessonHolder) holder).imvLock.getVisibility() == View.VISIBLE) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setView(R.layout.dialog_get_premium);
                            final AlertDialog dialog = builder.create();
                            // The window feature has to be requested before show, and the dialog's
                            // views can be looked up only after show installs its content, hence
                            // this order.
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.show();
                            TextView tvPremium = dialog.findViewById(R.id.tv_premium);
                            String priceText = ((MainActivity) getActivity()).getPriceText();
                            if (priceText != null) {
                                tvPremium.setText("Hazte PREMIUM por " + priceText);
                            }

                            tvPremium.setOnClickListener(new OpenMainDismissListener(TopicFragment.this, dialog));
                            dialog.findViewById(R.id.tv_cancel).setOnClickListener(new DismissDialogListener(TopicFragment.this, dialog));
                            Context context = getContext();
                            // Credits are read once when the dialog opens; the same count goes to
                            // the listener and to the tvTotalCredits label.
                            int credits = CreditsManager.getInstance().getCredits(context);
                            dialog.findViewById(R.id.layoutWatchVideo).setOnClickListener(new UnlockOrWatchClickListener(TopicFragment.this, credits, position, dialog));
                            ((TextView) dialog.findViewById(R.id.tvTotalCredits)).setText(credits + "");
                        } else {
                            // The position goes to both the field and the preference; onCreateView
                            // reads the preference to scroll back.
                            lessonPosition = position;
                            // Passes the topic id plus one; for example, topic id 4 opens course
                            // detail with 5.
                            CourseDetailActivity.start(getContext(), topic.id + 1, topic.getName());
                            utils.AppUtils.savePref(getContext(), "lesson_position", position);

                            ((MainActivity) getActivity()).showInterstitialAd();
                        }
                    }
                });


                // Both branches set visibility because holders are recycled; a hidden tag may keep
                // a listener from an earlier bind, but a gone view receives no clicks.
                if (topic.pronunId == -1) {
                    ((LessonHolder) holder).pronumTag.setVisibility(View.GONE);
                } else {
                    ((LessonHolder) holder).pronumTag.setVisibility(View.VISIBLE);
                    ((LessonHolder) holder).pronumTag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (((LessonHolder) holder).imvLock.getVisibility() == View.VISIBLE) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                builder.setView(R.layout.dialog_get_premium);
                                final AlertDialog dialog = builder.create();
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.show();
                                TextView tvPremium = dialog.findViewById(R.id.tv_premium);
                                String priceText = ((MainActivity) getActivity()).getPriceText();
                                if (priceText != null) {
                                    tvPremium.setText("Hazte PREMIUM por " + priceText);
                                }

                                tvPremium.setOnClickListener(new OpenMainDismissListener(TopicFragment.this, dialog));
                                dialog.findViewById(R.id.tv_cancel).setOnClickListener(new DismissDialogListener(TopicFragment.this, dialog));
                                Context context = getContext();
                                int credits = CreditsManager.getInstance().getCredits(context);
                                dialog.findViewById(R.id.layoutWatchVideo).setOnClickListener(new UnlockOrWatchClickListener(TopicFragment.this, credits, position, dialog));
                                ((TextView) dialog.findViewById(R.id.tvTotalCredits)).setText(credits + "");
                            } else {
                                lessonPosition = position;
                                // Uses pronunId plus one in place of the topic id; for example,
                                // pronunId 9 opens 10.
                                CourseDetailActivity.start(getContext(), topic.pronunId + 1, topic.getName());
                                utils.AppUtils.savePref(getContext(), "lesson_position", position);

                                ((MainActivity) getActivity()).showInterstitialAd();
                            }
                        }
                    });
                }

                // Hidden when the topic has no exercise id (-1), reset on each bind for the same
                // recycling reason as the pronunciation tag.
                if (topic.exserciseId == -1) {
                    ((LessonHolder) holder).exerciseTag.setVisibility(View.GONE);
                } else {
                    ((LessonHolder) holder).exerciseTag.setVisibility(View.VISIBLE);
                    ((LessonHolder) holder).exerciseTag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (((LessonHolder) holder).imvLock.getVisibility() == View.VISIBLE) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                builder.setView(R.layout.dialog_get_premium);
                                final AlertDialog dialog = builder.create();
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.show();
                                TextView tvPremium = dialog.findViewById(R.id.tv_premium);
                                String priceText = ((MainActivity) getActivity()).getPriceText();
                                if (priceText != null) {
                                    tvPremium.setText("Hazte PREMIUM por " + priceText);
                                }

                                tvPremium.setOnClickListener(new OpenMainDismissListener(TopicFragment.this, dialog));
                                dialog.findViewById(R.id.tv_cancel).setOnClickListener(new DismissDialogListener(TopicFragment.this, dialog));
                                Context context = getContext();
                                int credits = CreditsManager.getInstance().getCredits(context);
                                dialog.findViewById(R.id.layoutWatchVideo).setOnClickListener(new UnlockOrWatchClickListener(TopicFragment.this, credits, position, dialog));
                                ((TextView) dialog.findViewById(R.id.tvTotalCredits)).setText(credits + "");
                            } else {
                                lessonPosition = position;
                                // Starts the test with the topic id and the exercise id; the
                                // evaluation row below passes the topic id for both.
                                Intent intent = TestActivity.createIntent(getContext(), topic.id, topic.exserciseId);
                                startActivity(intent);
                                utils.AppUtils.savePref(getContext(), "lesson_position", position);

                                ((MainActivity) getActivity()).showInterstitialAd();
                            }
                        }
                    });
                }
            } else {
                ((EvaluationHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Evaluation rows use the whole row as the tap target and share the
                        // locked-dialog flow of the lesson tags.
                        if (((EvaluationHolder) holder).imvLock.getVisibility() == View.VISIBLE) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setView(R.layout.dialog_get_premium);
                            final AlertDialog dialog = builder.create();
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.show();
                            TextView tvPremium = dialog.findViewById(R.id.tv_premium);
                            String priceText = ((MainActivity) getActivity()).getPriceText();
                            if (priceText != null) {
                                tvPremium.setText("Hazte PREMIUM por " + priceText);
                            }

                            tvPremium.setOnClickListener(new OpenMainDismissListener(TopicFragment.this, dialog));
                            dialog.findViewById(R.id.tv_cancel).setOnClickListener(new DismissDialogListener(TopicFragment.this, dialog));
                            Context context = getContext();
                            int credits = CreditsManager.getInstance().getCredits(context);
                            dialog.findViewById(R.id.layoutWatchVideo).setOnClickListener(new UnlockOrWatchClickListener(TopicFragment.this, credits, position, dialog));
                            ((TextView) dialog.findViewById(R.id.tvTotalCredits)).setText(credits + "");
                        } else {
                            lessonPosition = position;
                            Intent intent = TestActivity.createIntent(getContext(), topic.id, topic.id);
                            startActivity(intent);
                            utils.AppUtils.savePref(getContext(), "lesson_position", position);

                            ((MainActivity) getActivity()).showInterstitialAd();
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // The count includes the banner placeholder when present.
            return topics.size();
        }

        /**
         * Holds the shared fields for lesson and evaluation rows. This constructor does not bind,
         * so each subclass calls ButterKnife.bind after super.
         */
        public class BaseHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_topic_name)
            TextView tvTopicName;
            @BindView(R.id.tv_num)
            TextView tvNum;
            /**
             * tvScore and ratingBar may be null when the row layout lacks them. onBindViewHolder
             * uses both for every BaseHolder, so those layouts must contain them.
             */
            @Nullable
            @BindView(R.id.tv_score)
            TextView tvScore;
            @Nullable
            @BindView(R.id.rating_bar)
            CustomRatingBar ratingBar;
            @BindView(R.id.imvLock)
            View imvLock;

            public BaseHolder(View itemView) {
                super(itemView);
            }
        }

        public class LessonHolder extends BaseHolder {
            /**
             * grammarTag and pronumTag are bound with plain findViewById and may be null;
             * exerciseTag is required.
             */
            @Nullable
            @BindView(R.id.grammar_tag)
            View grammarTag;

            @Nullable
            @BindView(R.id.pronun_tag)
            View pronumTag;

            @BindView(R.id.exercise_tag)
            View exerciseTag;

            public LessonHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Not a BaseHolder, so the numbering, score and lock code in onBindViewHolder never
         * touches it.
         */
        public class PurchaseHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.text)
            TextView text;

            public PurchaseHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        public class EvaluationHolder extends BaseHolder {
            public EvaluationHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
