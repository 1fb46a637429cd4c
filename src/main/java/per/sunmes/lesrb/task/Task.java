package per.sunmes.lesrb.task;

//全局任务
public interface Task {
}
