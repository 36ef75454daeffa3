/*
 * Holds one task as shown to the player: id, name, requirement, hint and reward texts, a type
 * code, and the NPCs the task leads to. All of these are stored and returned unchanged by plain
 * accessors.
 */
package jallano.obj;

/**
 * A task (quest) of the player.
 */
public class Task {
	private int taskId;
	private String taskName;
	/** 任务要求 */
	private String taskRequest;
	/** 提示 */
	private String taskPoint;
	/** 奖励 */
	private String taskReward;
	/** 1 主线, 2 押镖 */
	private int type;
	private TaskNpc[] taskNpc;

	public Task() {
	}

	public int getTaskId() {
		return taskId;
	}

	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getTaskRequest() {
		return taskRequest;
	}

	public void setTaskRequest(String taskRequest) {
		this.taskRequest = taskRequest;
	}

	public String getTaskPoint() {
		return taskPoint;
	}

	public void setTaskPoint(String taskPoint) {
		this.taskPoint = taskPoint;
	}

	public String getTaskReward() {
		return taskReward;
	}

	public void setTaskReward(String taskReward) {
		this.taskReward = taskReward;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Returns the stored array itself, or null if it was never set, so callers that walk it need a
	 * null check.
	 */
	public TaskNpc[] getTaskNpc() {
		return taskNpc;
	}

	public void setTaskNpc(TaskNpc[] taskNpc) {
		this.taskNpc = taskNpc;
	}
}
