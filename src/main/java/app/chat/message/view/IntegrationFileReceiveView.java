/*
 * Renders a received chat message that carries an externally hosted file as one row of a message
 * list. The constructor inflates the layout, caches the child views and wires click handlers that
 * read the bound item at click time. setMessageItem, also reached through bindMessageItem, fills
 * the star, unread, reaction, pin and sender areas and picks a transfer display from the item's
 * transfer state. States 1–3 and 10–12 go to updateTransferProgress and all others go to
 * showCompletedState; both share the size-formatting helpers. The margin methods adjust avatar and
 * title spacing separately from binding.
 */
package app.chat.message.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZoomLogEventTracking;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.ReactionLabelsView;

import java.text.NumberFormat;

import app.chat.ui2.MessageItem;
import app.chat.ui2.MessageItemView;
import app.common.util.CommonUtils;
import app.util2.AppUtils;
import app.util2.ClipboardUtil;
import app.util2.UiUtils;

public class IntegrationFileReceiveView extends MessageItemView {
	/**
	 * The item last passed to setMessageItem. Every click handler reads this field when the click
	 * happens, so rebinding a recycled row redirects its clicks to the new item.
	 */
	public MessageItem messageItem;
	public ImageView statusImage;
	public AvatarView avatarView;
	public TextView screenNameText;
	public TextView externalUserText;
	
	public View messagePanel;
	public View titleLayout;
	/**
	 * Panel below the message whose height is left out of the on-screen message rectangle; when
	 * the item is pinned, its left margin follows the reaction flags.
	 */
	public View extInfoPanel;
	public ImageView fileIcon;
	public TextView fileNameText;
	public TextView fileSizeText;
	public View cancelButton;
	public ProgressBar downloadProgress;
	public ImageView starredIcon;
	public ImageView fileStatusIcon;

	public ProgressBar progressBar;
	public ReactionLabelsView reactionLabels;
	public TextView newMessageText;

	public TextView pinDescriptionText;

	public IntegrationFileReceiveView(Context context) {
		super(context);
		bindViews();
	}

	@Override
	public final void updateLayoutMargins() {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)titleLayout.getLayoutParams();
		// Runs only when the title margin differs from 56dp, so repeated calls on an already
		// adjusted row request no new layout; the avatar margin is reset to 16dp in the same step.
		if (layoutParams.leftMargin != UiUtils.dpToPx(getContext(), 56.0f)) {
			// Set left margin to 56dp
			layoutParams.leftMargin = UiUtils.dpToPx(getContext(), 56.0f);
			titleLayout.setLayoutParams(layoutParams);

			LinearLayout.LayoutParams avatarParams = (LinearLayout.LayoutParams)avatarView.getLayoutParams();
			avatarParams.leftMargin = UiUtils.dpToPx(getContext(), 16.0f);
			avatarView.setLayoutParams(avatarParams);
		}
	}

	@Override
	public final void bindMessageItem(MessageItem item, boolean disableExpandIfReadMessage) {
		// Binds fully first; the flag then only hides sender, reaction and extra-info views on top
		// of that result. The screen name becomes invisible rather than gone, so its space is
		// kept, and only if it was showing.
		setMessageItem(item);
		if (disableExpandIfReadMessage) {
			avatarView.setVisibility(View.INVISIBLE);
			reactionLabels.setVisibility(View.GONE);
			extInfoPanel.setVisibility(GONE);
			if (screenNameText.getVisibility() == View.VISIBLE) {
				screenNameText.setVisibility(View.INVISIBLE);
			}
			if (externalUserText != null && externalUserText.getVisibility() == View.VISIBLE) {
				externalUserText.setVisibility(View.GONE);
				avatarView.setIsExternalUser(false);
			}
		}
	}

	/**
	 * Fills a two-argument string resource with the transferred amount first and the total second,
	 * each with at most one fraction digit in the default locale; size 3.0 and transferSize 1.5
	 * give "1.5" then "3".
	 */
	public final String formatTransferSize(double size, double transferSize, int textId) {
		final NumberFormat numberFormat = NumberFormat.getNumberInstance();
		numberFormat.setMaximumFractionDigits(1);
		String sizeString = numberFormat.format(size);
		String transferSizeString = numberFormat.format(transferSize);
		return getResources().getString(textId, transferSizeString, sizeString);
	}

	public Drawable getMesageBackgroudDrawable() {
		return getResources().getDrawable(R.drawable.zm_message_file);
	}

	@Override
	public MessageItem getMessageItem() {
		return messageItem;
	}

	/**
	 * Returns the row's screen bounds trimmed at the bottom so they cover only the message.
	 * Visible reactions remove their height plus 4dp above and below, and a visible extra-info
	 * panel removes its height: a 300px row with 40px reactions at 2x density and a 30px panel
	 * yields 300 - (40 + 16) - 30 = 214px.
	 */
	@Override
	public Rect getMessageLocationOnScreen() {
		int reactionLabelsViewHeight = 0;
		int bottomMarginHeight = 0;
		int[] location = new int[2];
		getLocationOnScreen(location);
		if (reactionLabels != null && reactionLabels.getVisibility() != GONE) {
			reactionLabelsViewHeight = reactionLabels.getHeight() + UiUtils.dpToPx(getContext(), 4.0f) * 2;
		}
		if (extInfoPanel != null && extInfoPanel.getVisibility() != GONE) {
			bottomMarginHeight = extInfoPanel.getHeight();
		}
		return new Rect(location[0], location[1], location[0] + getWidth(), location[1] + getHeight() - reactionLabelsViewHeight - bottomMarginHeight);
	}

	/**
	 * Same formatting as formatTransferSize for a single size argument; 2.56 becomes "2.6".
	 */
	public final String formatFileSize(double size, int textId) {
		final NumberFormat numberFormat = NumberFormat.getNumberInstance();
		numberFormat.setMaximumFractionDigits(1);
		String sizeString = numberFormat.format(size);
		return getResources().getString(textId, sizeString);
	}

	/**
	 * Shows a transfer that has not finished: percentage bar, size text, cancel button and a
	 * badge. A non-zero errorId replaces the size text with an error message and wins over the
	 * paused badge; with isPaused the speed part is left out.
	 */
	public final void updateTransferProgress(long end, long total, long bitsPerSecond, boolean isPaused, int errorId) {
		// Update progress bar
		if (downloadProgress != null) {
			downloadProgress.setVisibility(VISIBLE);
			// The percentage uses long arithmetic and is guarded against a zero or negative total;
			// 512 of 2048 bytes gives 100 * 512 / 2048 = 25. Multiplying before dividing keeps
			// integer division from truncating to zero.
			if (total > 0) {
				long prog = 100L * end / total;
				downloadProgress.setProgress((int)prog);
			} else
				downloadProgress.setProgress(0);
		}

		// Size text is written only with no error and a non-negative total; a negative total
		// leaves the previous text in place.
		if (errorId == 0 && fileSizeText != null && total >= 0) {
			String msgText = null;

			// Update file size
			if (total >= 1024 * 1024) {
				// Units switch at 1024-based thresholds, and both amounts use the total's unit:
				// 3,145,728 total with 1,572,864 done goes to the MB resource as 1.5 of 3.
				double sizeDouble = (double)total / (double)(1024 * 1024);
				double endDouble = (double)end / (double)(1024 * 1024);
				msgText = formatTransferSize(sizeDouble, endDouble, R.string.zm_ft_transfered_size_mb);
			} else if (total >= 1024) {
				double sizeDouble = (double)total / (double)1024;
				double endDouble = (double)end / (double)1024;
				msgText = formatTransferSize(sizeDouble, endDouble, R.string.zm_ft_transfered_size_kb);
			} else {
				double sizeDouble = (double)total;
				double endDouble = (double)end;
				msgText = formatTransferSize(sizeDouble, endDouble, R.string.zm_ft_transfered_size_bytes);
			}

			if (isPaused) {
				// No speed information displayed if paused
				fileSizeText.setText(msgText);
			} else {
				// Update transfer speed
				StringBuilder msgBuilder = CommonUtils.newBuilderWithTwo(msgText, " (");
				// The speed value takes its unit from bitsPerSecond with the same 1024 thresholds,
				// independently of the size unit; 2048 uses the KB resource with "2".
				final NumberFormat numberFormat = NumberFormat.getNumberInstance();
				numberFormat.setMaximumFractionDigits(1);
				if (bitsPerSecond >= 1024 * 1024) {
					double d = (double)bitsPerSecond / (double)(1024 * 1024);
					String speedString = numberFormat.format(d);
					msgBuilder.append(getResources().getString(R.string.zm_ft_speed_mb, speedString));
				} else if (bitsPerSecond >= 1024) {
					double d = (double)bitsPerSecond / (double)1024;
					String speedString = numberFormat.format(d);
					msgBuilder.append(getResources().getString(R.string.zm_ft_speed_kb, speedString));
				} else {
					double d = (double)bitsPerSecond;
					String speedString = numberFormat.format(d);
					msgBuilder.append(getResources().getString(R.string.zm_ft_speed_bytes, speedString));
				}

				msgBuilder.append(")");

				fileSizeText.setText(msgBuilder.toString());
			}
		}

		// Enable cancel button
		if (cancelButton.getVisibility() != VISIBLE)
			cancelButton.setVisibility(VISIBLE);

		// Update file status icon
		if (errorId != 0) {
			// The badge is chosen even when the size text was skipped: any error shows the error
			// badge, otherwise paused shows the paused badge, otherwise the badge is cleared.
			if (fileStatusIcon != null)
				fileStatusIcon.setImageResource(R.drawable.zm_filebadge_error2);


			// Set error text
			if (fileSizeText != null) {
				// Codes 20 to 25 each map to their own message resource, and any other non-zero
				// code gets the unknown-error text. This text is written even when the total is
				// negative.
				String errorString = "";
				switch (errorId) {
				case 23:
					errorString = getResources().getString(R.string.zm_ft_error_disk_io_error);
					break;
				case 22:
					errorString = getResources().getString(R.string.zm_ft_error_no_disk_space);
					break;
				case 20:
					errorString = getResources().getString(R.string.zm_ft_error_invalid_file);
					break;
				case 21:
					errorString = getResources().getString(R.string.zm_ft_error_file_too_big);
					break;
				case 24:
					errorString = getResources().getString(R.string.zm_ft_error_url_timeout);
					break;
				case 25:
					errorString = getResources().getString(R.string.zm_ft_error_network_disconnected);
					break;
				default:
					errorString = getResources().getString(R.string.zm_ft_error_unknown);
					break;
				}

				fileSizeText.setText(errorString);
			}
		} else if (isPaused) {
			if (fileStatusIcon != null)
				fileStatusIcon.setImageResource(R.drawable.zm_filebadge_paused2);
		} else {
			if (fileStatusIcon != null)
				fileStatusIcon.setImageDrawable(null);
		}
	}

	/**
	 * Final display: the progress bar is hidden, the total size is shown with an optional source
	 * label, the cancel button is hidden, and the success badge appears only when hasFile is true.
	 */
	public final void showCompletedState(long total, boolean hasFile) {
		// Hide progress bar
		if (downloadProgress != null)
			downloadProgress.setVisibility(GONE);

		// Show the total file size and where the file comes from
		String msgText;
		// Stays empty unless the bound item has integration info; when it is filled, the size is
		// followed by a space and this label.
		String msgUploadTo = "";
		if (fileSizeText != null && total >= 0) {
			if (total >= 1024 * 1024) {
				double sizeDouble = (double)total / (double)(1024 * 1024);
				msgText = formatFileSize(sizeDouble, R.string.zm_file_size_mb);
			} else if (total >= 1024) {
				double sizeDouble = (double)total / (double)1024;
				msgText = formatFileSize(sizeDouble, R.string.zm_file_size_kb);
			} else {
				double sizeDouble = (double)total;
				msgText = formatFileSize(sizeDouble, R.string.zm_file_size_bytes);
			}

			// Update upload to
			if (messageItem != null && messageItem.fileIntegration != null) {
				// Types 1 to 5 each insert a different share-service name into the same "file
				// from" resource; any other type uses the open-in-browser text instead.
				int type = messageItem.fileIntegration.getType();
				if (type == 1) {
					msgUploadTo = getContext().getResources().getString(R.string.zm_mm_file_from_68764, getContext().getResources().getString(R.string.zm_btn_share_dropbox));
				} else if (type == 2) {
					msgUploadTo = getContext().getResources().getString(R.string.zm_mm_file_from_68764, getContext().getResources().getString(R.string.zm_btn_share_one_drive));
				} else if (type == 3) {
					msgUploadTo = getContext().getResources().getString(R.string.zm_mm_file_from_68764, getContext().getResources().getString(R.string.zm_btn_share_google_drive));
				} else if (type == 4) {
					msgUploadTo = getContext().getResources().getString(R.string.zm_mm_file_from_68764, getContext().getResources().getString(R.string.zm_btn_share_box));
				} else if (type == 5) {
					msgUploadTo = getContext().getResources().getString(R.string.zm_mm_file_from_68764, getContext().getResources().getString(R.string.zm_btn_share_share_point_139850));
				} else {
					msgUploadTo = getContext().getResources().getString(R.string.zm_mm_open_in_browser_81340);
				}
			}

			if (!AppUtils.isEmpty(msgUploadTo)) {
				msgText = CommonUtils.concatThree(msgText, " ", msgUploadTo);
			}

			fileSizeText.setText(msgText);
		}

		// Hide cancel button
		cancelButton.setVisibility(GONE);

		// Show or hide file status icon
		if (hasFile) {
			if (fileStatusIcon != null)
				fileStatusIcon.setImageResource(R.drawable.zm_filebadge_success2);
		} else {
			if (fileStatusIcon != null)
				fileStatusIcon.setImageDrawable(null);
		}
	}

	/**
	 * Switches the avatar and the title between the compact and the default layout.
	 *
	 * @param isCompact if {@code true}, the compact layout is applied; if {@code false},
	 *                  the default layout is applied.
	 */
	public final void setCompactLayout(boolean isCompact) {
		// Compact shrinks the avatar to 24dp with a 16dp left margin and pulls the title in to
		// 40dp. The default restores a 40dp avatar and a 56dp title margin but leaves the avatar
		// margin as it was.
		if (isCompact) {
			LinearLayout.LayoutParams avatarParams = (LinearLayout.LayoutParams)avatarView.getLayoutParams();
			avatarParams.width = UiUtils.dpToPx(getContext(), 24.0f);
			avatarParams.height = UiUtils.dpToPx(getContext(), 24.0f);
			avatarParams.leftMargin = UiUtils.dpToPx(getContext(), 16.0f);
			avatarView.setLayoutParams(avatarParams);

			LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams)titleLayout.getLayoutParams();
			titleParams.leftMargin = UiUtils.dpToPx(getContext(), 40.0f);
			titleLayout.setLayoutParams(titleParams);

		} else {
			LinearLayout.LayoutParams avatarParams = (LinearLayout.LayoutParams)avatarView.getLayoutParams();
			avatarParams.width = UiUtils.dpToPx(getContext(), 40.0f);
			avatarParams.height = UiUtils.dpToPx(getContext(), 40.0f);
			avatarView.setLayoutParams(avatarParams);

			LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams)titleLayout.getLayoutParams();
			titleParams.leftMargin = UiUtils.dpToPx(getContext(), 56.0f);
			titleLayout.setLayoutParams(titleParams);
		}
	}

	/**
	 * Subclasses can override this to inflate a different layout; bindViews then looks up the same
	 * ids in whatever was inflated, and views whose ids are missing stay null.
	 */
	public void inflateLayout() {
		inflate(getContext(), R.layout.zm_message_file_integration_receive, this);
	}

	public void bindViews() {
		// Called from the constructor before any item is bound, so the listeners set up here can
		// fire with a null messageItem until setMessageItem runs.
		inflateLayout();
		avatarView = findViewById(R.id.avatarView);
		statusImage = findViewById(R.id.imgStatus);
		progressBar = (ProgressBar)findViewById(R.id.progressBar1);
		screenNameText = findViewById(R.id.txtScreenName);
		externalUserText = findViewById(R.id.txtExternalUser);
		messagePanel = findViewById(R.id.panelMessage);
		fileIcon = findViewById(R.id.imgFileIcon);
		fileNameText = findViewById(R.id.txtFileName);
		fileSizeText = findViewById(R.id.txtFileSize);
		cancelButton = findViewById(R.id.btnCancel);
		fileStatusIcon = findViewById(R.id.imgFileStatus);
		downloadProgress = (ProgressBar) findViewById(R.id.downloadPercent);
		starredIcon = findViewById(R.id.zm_mm_starred);
		
		this.reactionLabels = (ReactionLabelsView)findViewById(R.id.reaction_labels_view);
		this.newMessageText = findViewById(R.id.newMessage);
		this.titleLayout = findViewById(R.id.zm_message_list_item_title_linear);
		pinDescriptionText = findViewById(R.id.txtPinDes);
		extInfoPanel = findViewById(R.id.extInfoPanel);
		
		if (statusImage != null) {
			statusImage.setVisibility(GONE);
			statusImage.setImageResource(0);
		}

		if (messagePanel != null) {
			messagePanel.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					MessageContextMenuListener listener = getOnShowContextMenuListener();
					if (listener != null) {
						return listener.onContextMenu(v, messageItem);
					}
					return false;
				}
			});

			messagePanel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					OnClickMessageListener listener = getOnClickMessageListener();
					if (listener != null) {
						listener.onMessageClick(messageItem);
					}
				}
			});
		}

		if (statusImage != null) {
			statusImage.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					OnClickStatusImageListener listener = getOnClickStatusImageListener();
					if (listener != null) {
						listener.onStatusImageClick(messageItem);
					}
				}
			});
		}

		if (avatarView != null) {
			avatarView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					OnClickAvatarListener listener = getOnClickAvatarListener();
					if (listener != null) {
						listener.onAvatarClick(messageItem);
					}
				}
			});

			avatarView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					OnLongClickAvatarListener listener = getOnLongClickAvatarListener();
					if (listener != null) {
						return listener.onAvatarLongClick(messageItem);
					}
					return false;
				}
			});
		}

		if (cancelButton != null) {
			cancelButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					OnClickCancelListener listener = getOnClickCancelListenter();
					if (listener != null) {
						listener.onCancelClick(messageItem);
					}
					// Tracking happens after the listener call and only when the messenger, the
					// bound item and its session are all found; it records whether the session is
					// a group.
					ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
					if (zoomMessenger != null) {
						if (messageItem != null) {
							ZoomChatSession sessionById = zoomMessenger.getSessionById(messageItem.sessionId);
							if (sessionById != null) {
								ZoomLogEventTracking.eventTrackCancelDownload(sessionById.isGroup());
							}
						}
					}
				}
			});
		}
	}

	@Override
	public void setMessageItem(MessageItem item) {
		messageItem = item;

		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		
		// The star shows only when the item is starred and star-and-reaction display is not
		// suppressed.
		if (item.hideStarAndReactions || !item.isStarred) {
			starredIcon.setVisibility(GONE);
		} else {
			starredIcon.setVisibility(VISIBLE);
		}

		// Unread marking comes from the item's session. With no messenger or session the flag
		// stays false, which also lets hideSenderInfo take effect below.
		boolean isMarkUnread = false;
		if (zoomMessenger != null) {
			ZoomChatSession sessionById = zoomMessenger.getSessionById(item.sessionId);
			if (sessionById != null) {
				isMarkUnread = sessionById.isMessageMarkUnread(item.messageId);
			}
		}
		if (isMarkUnread) {
			this.newMessageText.setVisibility(View.VISIBLE);
		}
		else {
			this.newMessageText.setVisibility(View.GONE);
		}
		setReactionLabels(item);
		
		// Refresh file transfer info
		item.refreshTransfer(0L);

		// Show file info (name, size)
		ZoomMessage.FileTransferInfo transInfo = item.getFileTransferInfo(0L);
		// Transfer info is refreshed before it is read. Name and size come from the integration
		// info, so without it the name stays null and the total stays 0.
		IMProtos.FileIntegrationInfo fileItem = item.fileIntegration;
		boolean hasFile = false;

		// Check if file exists
		if (item.localFilePath != null) {
			// A missing local path counts as no file; hasFile decides the success badge and
			// whether completed states are kept.
			hasFile = CommonUtils.fileExists(item.localFilePath);
		}

		// Get file name and size
		String fileNameString = null;
		long totalSize = 0;
		if (fileItem != null) {
			fileNameString = fileItem.getFileName();
			totalSize = fileItem.getFileSize();
		}

		long endSize = 0;
		long bitsPerSecond = 0;
		int fileTransferErrorCode = 0;
		int fileTransferState = 0;

		if (transInfo != null) {
			fileTransferState = transInfo.state;
			bitsPerSecond = transInfo.bitsPerSecond;
			endSize = transInfo.transferredSize;
			fileTransferErrorCode = transInfo.prevError;

			// Without the local file, the completed states are shown as the default state
			if (!hasFile
					&& (fileTransferState == 4 || fileTransferState == 13)) {
				// Resetting to 0 sends the item to the default case, which shows the completed
				// display with no success badge.
				fileTransferState = 0;
			}
		}

		// Update filename textview
		if (fileNameText != null && fileNameString != null)
			fileNameText.setText(fileNameString);

		// Update file type icon
		if (fileIcon != null) {
			int iconId = ClipboardUtil.getFileIconRes(fileNameString);
			fileIcon.setImageResource(iconId);
		}

		// Update transfer progress
		switch (fileTransferState) {
		// States 1 and 10 show progress with speed and no error; 2 and 11 show it paused with the
		// previous error; 3 and 12 show it paused without an error; 4 and 13 show the completed
		// display; every other state, including 0, shows that display without a success badge.
		case 1:
			updateTransferProgress(endSize, totalSize, bitsPerSecond, false, 0);
			break;
		case 2:
			updateTransferProgress(endSize, totalSize, bitsPerSecond, true, fileTransferErrorCode);
			break;
		case 3:
			updateTransferProgress(endSize, totalSize, bitsPerSecond, true, 0);
			break;
		case 4:
			showCompletedState(totalSize, hasFile);
			break;
		case 10:
			updateTransferProgress(endSize, totalSize, bitsPerSecond, false, 0);
			break;
		case 11:
			updateTransferProgress(endSize, totalSize, bitsPerSecond, true, fileTransferErrorCode);
			break;
		case 12:
			updateTransferProgress(endSize, totalSize, bitsPerSecond, true, 0);
			break;
		case 13:
			showCompletedState(totalSize, hasFile);
			break;
		default:
			showCompletedState(totalSize, false);
			break;
		}
		messagePanel.setBackground(getMesageBackgroudDrawable());

		ZoomMessenger pinMessenger;
		ZoomBuddy myself;
		// The pin note needs a pinned item with a non-empty pinner id plus a messenger and the
		// current user. If any of these is missing, the note is hidden and the extra-info margin
		// is left untouched.
		if (this.messageItem.isPinned && !AppUtils.isEmpty(this.messageItem.pinnerJid)
				&& (pinMessenger = PTApp.getInstance().getZoomMessenger()) != null
				&& (myself = pinMessenger.getMyself()) != null) {
			// Self-pinned items show a fixed text. Otherwise the pinner's screen name is looked
			// up, and an unknown pinner hides the note.
			if (this.messageItem.pinnerJid.equals(myself.getJid())) {
				pinDescriptionText.setVisibility(VISIBLE);
				pinDescriptionText.setText(R.string.zm_mm_pin_history_pinned_by_self_196619);
			} else {
				ZoomBuddy buddyWithJID = pinMessenger.getBuddyWithJID(this.messageItem.pinnerJid);
				if (buddyWithJID != null) {
					pinDescriptionText.setVisibility(VISIBLE);
					pinDescriptionText.setText(getContext().getString(R.string.zm_mm_pin_history_pinned_by_196619, buddyWithJID.getScreenName()));
				} else {
					pinDescriptionText.setVisibility(GONE);
				}
			}
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) extInfoPanel.getLayoutParams();
			if (layoutParams != null) {
				// The left margin uses the smaller dimension when reactions or star-and-reactions
				// are hidden, and the larger one otherwise.
				layoutParams.leftMargin = (int) getResources().getDimension((item.hideReactions || item.hideStarAndReactions) ? R.dimen.zm_margin_smaller_size : R.dimen.zm_margin_large_size);
				extInfoPanel.setLayoutParams(layoutParams);
			}
		} else {
			pinDescriptionText.setVisibility(GONE);
		}

		// Message panel box
		LinearLayout msgLayout = (LinearLayout)findViewById(R.id.panelMsgLayout);

		// Sender info is hidden only when the item asks for it and is not marked unread. The
		// avatar becomes invisible so its column keeps its width, and the top padding drops to 0;
		// otherwise the top padding is set equal to the bottom padding.
		if (item.hideSenderInfo && !isMarkUnread) {
			avatarView.setVisibility(View.INVISIBLE);
			if (screenNameText != null) {
				screenNameText.setVisibility(View.GONE);
			}
			if (externalUserText != null) {
				externalUserText.setVisibility(View.GONE);
				avatarView.setIsExternalUser(false);
			}
			msgLayout.setPadding(msgLayout.getPaddingLeft(), 0, msgLayout.getPaddingRight(), msgLayout.getPaddingBottom());
		} else {
			msgLayout.setPadding(msgLayout.getPaddingLeft(), msgLayout.getPaddingBottom(),
					msgLayout.getPaddingRight(), msgLayout.getPaddingBottom());
			avatarView.setVisibility(View.VISIBLE);
			// Three cases: the sender's name with an account-status tag, the localized "you"
			// label, or no name at all. Only the first and last change the external-user text and
			// the avatar flag.
			if (screenNameText != null && item.showsSenderName()) {
				setScreenName(item.screenName);
				if (screenNameText != null)
					screenNameText.setVisibility(View.VISIBLE);
				if (externalUserText != null) {
					// Account status 1 and 2 each show their own tag before the external flag is
					// considered. The avatar's external flag still follows isExternalUser when a
					// status tag is shown.
					if (item.accountStatus == 1) {
						externalUserText.setText(R.string.zm_lbl_icon_deactivated_147326);
						externalUserText.setContentDescription(getContext().getString(R.string.zm_lbl_deactivated_acc_147326));
						externalUserText.setVisibility(View.VISIBLE);
					} else if (item.accountStatus == 2) {
						externalUserText.setText(R.string.zm_lbl_icon_deleted_147326);
						externalUserText.setContentDescription(getContext().getString(R.string.zm_lbl_deleted_acc_147326));
						externalUserText.setVisibility(View.VISIBLE);
					} else if (item.isExternalUser) {
						externalUserText.setText(R.string.zm_lbl_external_128508);
						externalUserText.setContentDescription(getContext().getString(R.string.zm_lbl_external_acc_128508));
						externalUserText.setVisibility(View.VISIBLE);
					} else {
						externalUserText.setVisibility(View.GONE);
					}
					avatarView.setIsExternalUser(item.isExternalUser);
				}
			} else if (screenNameText != null && item.showsSelfName() && getContext() != null) {
				setScreenName(getContext().getString(R.string.zm_lbl_content_you));
				screenNameText.setVisibility(View.VISIBLE);
			} else {
				if (screenNameText != null)
					screenNameText.setVisibility(View.GONE);
				if (externalUserText != null) {
					externalUserText.setVisibility(View.GONE);
					avatarView.setIsExternalUser(false);
				}
			}

			// Avatar data is skipped in the layout editor. The sender resolves to the current user
			// when the ids match, otherwise to a buddy looked up by id. An address-book entry is
			// built from that buddy only if the item has none, so it stays cached on the item
			// across binds.
			if (!isInEditMode()) {
				String sender = item.senderJid;
				if (zoomMessenger != null) {
					ZoomBuddy buddy = zoomMessenger.getMyself();
					if (buddy == null || sender == null || !sender.equals(buddy.getJid())) {
						buddy = zoomMessenger.getBuddyWithJID(sender);
					}
					if (item.addrBookItem == null && buddy != null) {
						item.addrBookItem = IMAddrBookItem.h(buddy);
					}
					if (null != item.addrBookItem && avatarView != null) {
						avatarView.b(item.addrBookItem.n());
					}
				}
			}
		}
	}

	/**
	 * Does nothing for a null item or a missing label view. Either hide flag hides the labels;
	 * otherwise the item and the reaction click listener are handed to the label view.
	 */
	public void setReactionLabels(MessageItem messageItem) {
		if (messageItem == null) {
			return;
		}
		
		if (this.reactionLabels != null) {
			if(messageItem.hideStarAndReactions || messageItem.hideReactions) {
				this.reactionLabels.setVisibility(GONE);
			} else {
				this.reactionLabels.i(messageItem, getOnClickReactionLabelListener());
			}
		}
	}
	
	/**
	 * Null names are ignored, so the previous text remains.
	 */
	public void setScreenName(String name) {
		if (name != null && screenNameText != null) {
			screenNameText.setText(name);
		}
	}
}
